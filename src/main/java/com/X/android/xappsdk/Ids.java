/*
 * Copies the view ids used by the SDK's layouts into static fields, so screens find views through
 * Ids rather than R. The same names in Drawables hold image ids, not view ids: Ids.deviceIcon and
 * Drawables.deviceIcon are different values.
 */
package com.X.android.xappsdk;

import com.X.android.xremote.R;

public final class Ids
{
	public static final int messageText;
	public static final int editLabel;
	public static final int editField;
	public static final int inputMessage;
	public static final int inputEdit;
	public static final int loadingImage;
	public static final int loadingText;
	public static final int backButton;
	public static final int titleText;
	public static final int actionButton;
	public static final int deviceList;
	public static final int deviceIcon;
	public static final int deviceName;
	public static final int forwardIcon;
	public static final int guidePager;
	public static final int leftIndicator;
	public static final int rightIndicator;
	public static final int feedbackText;
	public static final int contactText;
	public static final int submitFeedbackButton;
	public static final int shareWeiboButton;
	public static final int shareSmsButton;
	public static final int helpButton;
	public static final int authorizeButton;
	/**
	 * Assigned when the class loads, so these are not compile-time constants. backButton,
	 * titleText and actionButton form the header that OAuthActivity and ShareActivity both look
	 * up, and the guide screen finds guidePager and both indicators here.
	 */
	static
	{
		messageText = R.id.message_text;
		editLabel = R.id.edit_label;
		editField = R.id.edit_field;
		inputMessage = R.id.input_message;
		inputEdit = R.id.input_edit;
		loadingImage = R.id.loading_image;
		loadingText = R.id.loading_text;
		backButton = R.id.back_button;
		titleText = R.id.title_text;
		actionButton = R.id.action_button;
		deviceList = R.id.device_list;
		deviceIcon = R.id.device_icon;
		deviceName = R.id.device_name;
		forwardIcon = R.id.forward_icon;
		guidePager = R.id.guide_pager;
		leftIndicator = R.id.left_indicator;
		rightIndicator = R.id.right_indicator;
		feedbackText = R.id.feedback_text;
		contactText = R.id.contact_text;
		submitFeedbackButton = R.id.submit_feedback_button;
		shareWeiboButton = R.id.share_weibo_button;
		shareSmsButton = R.id.share_sms_button;
		helpButton = R.id.help_button;
		authorizeButton = R.id.authorize_button;
	}

}
