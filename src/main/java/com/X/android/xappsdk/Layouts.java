/*
 * Holds the layout resource ids for the SDK's dialogs, screens and device-list rows, set once when
 * the class loads from the app's R.
 */
package com.X.android.xappsdk;

import com.X.android.xremote.R;

public final class Layouts
{
	public static final int dialogMessage;
	public static final int dialogEdit;
	public static final int dialogInput;
	public static final int dialogLoading;
	public static final int activityGuide;
	public static final int activityConnect;
	public static final int deviceListItem;
	public static final int activityHelp;
	public static final int activityShare;
	public static final int activityOauth;
	static
	{
		dialogMessage = R.layout.dialog_message;
		dialogEdit = R.layout.dialog_edit;
		dialogInput = R.layout.dialog_input;
		dialogLoading = R.layout.dialog_loading;
		activityGuide = R.layout.activity_guide;
		activityConnect = R.layout.activity_connect;
		deviceListItem = R.layout.device_list_item;
		activityHelp = R.layout.activity_help;
		activityShare = R.layout.activity_share;
		activityOauth = R.layout.activity_oauth;
	}

}
