/*
 * Exposes the ListButton styleable array and its buttonHeight index as public static constants.
 */
package com.X.android.xappsdk;

import com.X.android.xremote.R;

public final class StyleableAttrs
{
	public static final int[] listButton;
	public static final int listButtonHeight;
	static
	{
		listButton = R.styleable.ListButton;
		listButtonHeight = R.styleable.ListButton_buttonHeight;
	}

}
