/*
 * Keeps a lazily created shared list of dialogs so that at most one stays registered. Adding a
 * dialog first dismisses and drops every earlier one, while removing a dialog drops it without
 * dismissing it.
 */
package com.X.android.minisdk.dialog;

public final class DialogManager
{
	private static DialogManager instance = null;

	public static DialogManager getInstance()
	{
		if( instance == null )
			instance = new DialogManager();

		return instance;
	}

	private java.util.ArrayList dialogs = new java.util.ArrayList();

	public final void addDialog( MiniDialog dlg )
	{
		dismissAll();

		dialogs.add( dlg );
	}

	public final void dismissAll()
	{
		for( int i = 0 ; i < dialogs.size() ; i++ )
		{
			MiniDialog dialog = ( MiniDialog ) dialogs.get( i );

			if( dialog.isShowing() )
				dialog.dismiss();
		}

		// Only dialogs still showing are dismissed, but every entry is dropped, so the list is
		// empty before addDialog appends.
		dialogs.clear();
	}

	public final void removeDialog( MiniDialog dlg )
	{
		dialogs.remove( dlg );
	}
}
