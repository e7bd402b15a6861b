/*
 * Builds a dialog from an inflated layout with a title row, a height-capped content area and a bar
 * of three buttons, all hidden until a setter fills them. The constructor sizes the dialog from
 * the screen's shorter side and caps the content container, which must be an XLinearLayout or the
 * cast fails. Setters store text and listeners and reveal the parts they touch. show then attaches
 * new click handlers, built from this dialog, to all three buttons before the window appears.
 */
package com.X.android.minisdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.X.android.minisdk.LayoutIds;
import com.X.android.minisdk.StyleIds;
import com.X.android.minisdk.ViewIds;

public final class MiniDialog extends Dialog
{
	private View rootView = null;
	private View titleLayout = null;
	private ImageView iconView = null;
	private TextView messageView = null;
	private ViewGroup contentContainer = null;
	/**
	 * Views passed to addContentView, in the order they were added to the content container.
	 */
	private java.util.ArrayList addedViews = null;
	private ViewGroup buttonBar = null;

	private Button firstButton = null;
	private Button secondButton = null;
	private Button thirdButton = null;

	/**
	 * Package-visible listeners stored by the button setters; each stays null until its setter
	 * runs.
	 */
	View.OnClickListener firstListener = null;
	View.OnClickListener secondListener = null;
	View.OnClickListener thirdListener = null;

	public MiniDialog( Context context )
	{
		super( context , StyleIds.DIALOG );

		addedViews = new java.util.ArrayList();

		rootView = LayoutInflater.from( context ).inflate( LayoutIds.DIALOG , null );
		titleLayout = rootView.findViewById( ViewIds.TITLE_LAYOUT );
		contentContainer = ( ViewGroup ) rootView.findViewById( ViewIds.CONTENT_CONTAINER );
		buttonBar = ( ViewGroup ) rootView.findViewById( ViewIds.BUTTON_BAR );

		iconView = ( ImageView ) rootView.findViewById( ViewIds.ICON );
		messageView = ( TextView ) rootView.findViewById( ViewIds.MESSAGE );

		firstButton = ( Button ) rootView.findViewById( ViewIds.FIRST_BUTTON );
		secondButton = ( Button ) rootView.findViewById( ViewIds.SECOND_BUTTON );
		thirdButton = ( Button ) rootView.findViewById( ViewIds.THIRD_BUTTON );

		// Every optional part starts hidden: setMessage shows the title row, and each button
		// setter shows its button plus the bar, so an unset button never appears.
		titleLayout.setVisibility( View.GONE );
		buttonBar.setVisibility( View.GONE );
		firstButton.setVisibility( View.GONE );
		secondButton.setVisibility( View.GONE );
		thirdButton.setVisibility( View.GONE );

		// This must come before the sizing code, because the root view is inflated without a
		// parent and has no layout params until the window attaches it here.
		setContentView( rootView );

		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// pe is 100 dp in pixels, rounded to the nearest pixel; at density 2.0 it is (int) 200.5 =
		// 200.
		int pe = ( int ) ( 100.0f * dm.density + 0.5f );

		if( dm.widthPixels < dm.heightPixels )// 竖屏
		{
			// The dialog is 7/8 of the screen width; for example, 1080 px wide gives 945 px.
			rootView.getLayoutParams().width = ( dm.widthPixels * 7 ) / 8;

			// The content may use up to 3/4 of the screen height minus pe; at 1920 px high with pe
			// 200, that is 1440 - 200 = 1240 px.
			int h = ( dm.heightPixels * 3 ) / 4;

			( ( XLinearLayout ) contentContainer ).setMaxHeight( h - pe );
		} else
		{
			// The shorter height side is used, so a 1920 x 1080 screen also gives a 945 px dialog,
			// and the content cap is that width minus pe: 745 px at pe 200.
			rootView.getLayoutParams().width = ( dm.heightPixels * 7 ) / 8;

			( ( XLinearLayout ) contentContainer ).setMaxHeight( rootView
					.getLayoutParams().width
					- pe );
		}

		// each of the three buttons takes 5/16 of the dialog width
		int bt = ( rootView.getLayoutParams().width * 5 ) / 16;

		// This uses the width computed above; for example, 945 * 5 / 16 = 295 px per button.
		firstButton.getLayoutParams().width = bt;
		secondButton.getLayoutParams().width = bt;
		thirdButton.getLayoutParams().width = bt;

		// The widths were written straight into the layout params objects, which does not trigger
		// a layout by itself.
		rootView.requestLayout();
	}

	public final TextView getMessageView()
	{
		return messageView;
	}

	public final void setIconResource( int resid )
	{
		iconView.setImageResource( resid );
	}

	/**
	 * Null views are ignored; any other view is appended after those already in the container.
	 */
	public final void addContentView( View view )
	{
		if( view != null )
		{
			addedViews.add( view );
			contentContainer.addView( view );
		}
	}

	public final void setMessage( CharSequence text )
	{
		messageView.setText( text );

		// Setting a message is what reveals the title row; setIconResource alone leaves it hidden.
		titleLayout.setVisibility( View.VISIBLE );
	}

	public final void setFirstButton( CharSequence text ,
			View.OnClickListener listener )
	{
		firstButton.setText( text );
		firstButton.setVisibility( View.VISIBLE );

		// The listener is only stored here; the button's click handler is attached in show.
		firstListener = listener;

		buttonBar.setVisibility( View.VISIBLE );
	}

	public final ViewGroup getContentContainer()
	{
		return contentContainer;
	}

	public final Button getButton( int which )
	{
		Button bt = null;

		// Buttons are numbered from 1; any other value returns null.
		switch ( which )
		{
		case 1:

			bt = firstButton;
			break;
		case 2:

			bt = secondButton;
			break;
		case 3:

			bt = thirdButton;
			break;
		}
		return bt;
	}

	public final void setThirdButton( CharSequence text ,
			View.OnClickListener listener )
	{
		thirdButton.setText( text );
		thirdButton.setVisibility( View.VISIBLE );

		thirdListener = listener;

		buttonBar.setVisibility( View.VISIBLE );
	}

	public final View getTitleLayout()
	{
		return titleLayout;
	}

	public final View getRootView()
	{
		return rootView;
	}

	public final View getButtonBar()
	{
		return buttonBar;
	}

	@Override public final void show()
	{
		// The handlers are replaced on every show, so a second show attaches fresh handler
		// objects.
		firstButton.setOnClickListener( new FirstButtonClickHandler( this ) );
		secondButton.setOnClickListener( new SecondButtonClickHandler( this ) );
		thirdButton.setOnClickListener( new ThirdButtonClickHandler( this ) );

		super.show();
	}
}
