/*
 * Holds the dialog style's resource id, copied from R at class load.
 */
package com.X.android.minisdk;

import com.X.android.xremote.R;

public final class StyleIds
{
	public static final int DIALOG;
	static
	{
		DIALOG = R.style.MiniDialog;
	}

}
