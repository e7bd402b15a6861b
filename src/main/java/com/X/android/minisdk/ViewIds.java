/*
 * Resource ids of the dialog layout's views, copied from R. They are assigned in a static block,
 * so they are not compile-time constants and callers read them at run time rather than inlining
 * them.
 */
package com.X.android.minisdk;

import com.X.android.xremote.R;

public final class ViewIds
{
	public static final int TITLE_LAYOUT;
	public static final int ICON;
	public static final int MESSAGE;
	public static final int CONTENT_CONTAINER;
	public static final int BUTTON_BAR;
	public static final int FIRST_BUTTON;
	public static final int SECOND_BUTTON;
	public static final int THIRD_BUTTON;
	static
	{
		TITLE_LAYOUT = R.id.dialog_title_layout;
		ICON = R.id.dialog_icon;
		MESSAGE = R.id.dialog_message;
		CONTENT_CONTAINER = R.id.dialog_content;
		BUTTON_BAR = R.id.dialog_button_bar;
		FIRST_BUTTON = R.id.dialog_button_first;
		SECOND_BUTTON = R.id.dialog_button_second;
		THIRD_BUTTON = R.id.dialog_button_third;
	}

}
