/*
 * Wraps one MiniDialog created from the given context and passes the setters through to it. show
 * and dismiss also keep DialogManager in step, so showing this dialog closes any other registered
 * one.
 */
package com.X.android.minisdk.dialog;

import android.content.Context;
import android.view.View;

public class DialogWrapper
{
	protected MiniDialog dialog = null;

	public DialogWrapper( Context context )
	{
		dialog = new MiniDialog( context );
	}

	public void show()
	{
		// addDialog dismisses every previously registered dialog, so once this one shows, it is
		// the only dialog on screen and in the list.
		DialogManager.getInstance().addDialog( dialog );

		dialog.show();
	}

	public final void setIconResource( int resid )
	{
		dialog.setIconResource( resid );
	}

	public final void setMessage( CharSequence text )
	{
		dialog.setMessage( text );
	}

	public final void setFirstButton( CharSequence text ,
			View.OnClickListener listener )
	{
		dialog.setFirstButton( text , listener );
	}

	public void dismiss()
	{
		dialog.dismiss();

		DialogManager.getInstance().removeDialog( dialog );
	}

	public final void setThirdButton( CharSequence text ,
			View.OnClickListener listener )
	{
		dialog.setThirdButton( text , listener );
	}

	public final void disableOutsideTouchCancel()
	{
		dialog.setCanceledOnTouchOutside( false );
	}

	public final void disableCancelable()
	{
		dialog.setCancelable( false );
	}
}
