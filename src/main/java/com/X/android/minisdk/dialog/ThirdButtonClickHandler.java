/*
 * Click handler for the third button: the same dismiss-then-run flow, running thirdListener.
 */
package com.X.android.minisdk.dialog;

import android.view.View;

final class ThirdButtonClickHandler extends FirstButtonClickHandler
{
	ThirdButtonClickHandler( MiniDialog dlg )
	{
		super( dlg );
	}

	@Override View.OnClickListener listener()
	{
		return dialog.thirdListener;
	}
}
