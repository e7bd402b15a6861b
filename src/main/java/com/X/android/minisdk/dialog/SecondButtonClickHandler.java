/*
 * Click handler for the second button: the same dismiss-then-run flow, running secondListener.
 */
package com.X.android.minisdk.dialog;

import android.view.View;

final class SecondButtonClickHandler extends FirstButtonClickHandler
{
	SecondButtonClickHandler( MiniDialog dlg )
	{
		super( dlg );
	}

	@Override View.OnClickListener listener()
	{
		return dialog.secondListener;
	}
}
