/*
 * Base click handler for the dialog's three buttons; subclasses override only listener to choose
 * which MiniDialog listener field runs.
 */
package com.X.android.minisdk.dialog;

import android.view.View;

/**
 * Closes the dialog, then runs the listener its button was given, when there is one.
 */
class FirstButtonClickHandler implements View.OnClickListener
{
	final MiniDialog dialog;

	FirstButtonClickHandler( MiniDialog dlg )
	{
		dialog = dlg;
	}

	View.OnClickListener listener()
	{
		// Read at click time, so a listener set after construction still runs.
		return dialog.firstListener;
	}

	public final void onClick( View v )
	{
		dialog.dismiss();

		DialogManager.getInstance().removeDialog( dialog );

		View.OnClickListener l = listener();

		if( l != null )
			l.onClick( v );
	}
}
