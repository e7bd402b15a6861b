/*
 * A LinearLayout that, once given a positive maximum height, shrinks itself to that height after
 * any size change that exceeds it.
 */
package com.X.android.minisdk.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XLinearLayout extends LinearLayout
{
	private int maxHeight;

	public XLinearLayout( Context context )
	{
		super( context );
	}

	public XLinearLayout( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}

	public final void setMaxHeight( int height )
	{
		maxHeight = height;
	}

	@Override protected void onSizeChanged( int newWidth , int newHeight ,
			int oldWidth , int oldHeight )
	{
		super.onSizeChanged( newWidth , newHeight , oldWidth , oldHeight );
		// A maxHeight of 0, the default, disables the cap. With a cap of 1240, a new height of
		// 1500 sets the params height to 1240 and lays out again, and the second pass no longer
		// exceeds the cap.
		if( maxHeight > 0 && newHeight > maxHeight )
		{
			getLayoutParams().height = maxHeight;
			requestLayout();
		}
	}
}
