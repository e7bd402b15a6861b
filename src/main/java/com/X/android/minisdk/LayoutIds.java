/*
 * Holds the dialog layout's resource id, copied from R at class load.
 */
package com.X.android.minisdk;

import com.X.android.xremote.R;

public final class LayoutIds
{
	public static final int DIALOG;
	static
	{
		DIALOG = R.layout.dialog;
	}

}
