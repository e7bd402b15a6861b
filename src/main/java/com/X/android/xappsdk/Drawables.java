/*
 * Copies the app's drawable resource ids into static fields, so SDK code refers to Drawables
 * rather than to R directly. The dialog pieces, list icons, guide pages and page indicators are
 * all looked up through here.
 */
package com.X.android.xappsdk;

import com.X.android.xremote.R;

public final class Drawables
{
	public static final int dialogFrame;
	public static final int dialogTitle;
	public static final int dialogButtonBar;
	public static final int dialogIcon;
	public static final int dialogBodyTop;
	public static final int dialogBodyAlone;
	public static final int dialogBodyBottom;
	public static final int buttonLeft;
	public static final int buttonRight;
	public static final int buttonSingle;
	public static final int deviceIcon;
	public static final int forwardIcon;
	public static final int connectedForwardIcon;
	public static final int actionIcon;
	public static final int actionActiveIcon;
	public static final int backIcon;
	public static final int guideBackground;
	public static final int guidePage1;
	public static final int guidePage2;
	public static final int indicatorOn;
	public static final int indicatorOff;
	/**
	 * Because the fields are blank finals set in a static block, they are not compile-time
	 * constants. Every read goes through the field and takes R's value when the class loads, and
	 * they cannot be used as switch labels. Each field must be assigned exactly once here, or the
	 * class will not compile.
	 */
	static
	{
		dialogFrame = R.drawable.dialog_frame;
		dialogTitle = R.drawable.dialog_title;
		dialogButtonBar = R.drawable.dialog_button_bar;
		dialogIcon = R.drawable.dialog_icon;
		dialogBodyTop = R.drawable.dialog_body_top;
		dialogBodyAlone = R.drawable.dialog_body_alone;
		dialogBodyBottom = R.drawable.dialog_body_bottom;
		buttonLeft = R.drawable.dialog_button_left;
		buttonRight = R.drawable.dialog_button_right;
		buttonSingle = R.drawable.dialog_button_single;
		deviceIcon = R.drawable.device_icon;
		forwardIcon = R.drawable.forward_icon;
		connectedForwardIcon = R.drawable.connected_forward_icon;
		actionIcon = R.drawable.action_icon;
		actionActiveIcon = R.drawable.action_active_icon;
		backIcon = R.drawable.icon_back;
		guideBackground = R.drawable.guide_background;
		// Page images, in order, for GuideSetupRunnable's two-page pager.
		guidePage1 = R.drawable.guide_page1;
		guidePage2 = R.drawable.guide_page2;
		// The On and Off images that GuideSetupRunnable swaps between the left and right
		// indicators.
		indicatorOn = R.drawable.indicator_on;
		indicatorOff = R.drawable.indicator_off;
	}

}
