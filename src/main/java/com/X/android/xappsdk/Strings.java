/*
 * Holds string resource ids, not text, for the SDK's dialogs and screens. Callers pass them to
 * setText(int) or to getResources().getText to get the text itself.
 */
package com.X.android.xappsdk;

import com.X.android.xremote.R;

public final class Strings
{
	public static final int addDevice;
	public static final int ok;
	public static final int cancel;
	public static final int confirm;
	public static final int back;
	public static final int rescan;
	public static final int connectTitle;
	public static final int actionIdle;
	public static final int actionActive;
	public static final int connecting;
	public static final int connectFailed;
	public static final int disconnectPrompt;
	public static final int checkingMessage;
	public static final int readyMessage;
	public static final int wifiOffPrompt;
	public static final int noNetworkPrompt;
	public static final int checkFailedMessage;
	public static final int networkErrorMessage;
	public static final int versionPrompt;
	public static final int versionCheckFailed;
	public static final int inputTitle;
	public static final int inputHint;
	public static final int helpTitle;
	public static final int exitTitle;
	public static final int exitMessage;
	public static final int updateTitle;
	public static final int downloadingTitle;
	public static final int shareTitle;
	public static final int oauthTitle;
	public static final int shareSmsText;
	public static final int feedbackSent;
	public static final int feedbackTooShort;
	public static final int authorizing;
	public static final int authFailed;
	/**
	 * Assigned when the class loads, so these are not constants the compiler inlines.
	 * disconnectPrompt is read through getText and cast to String for MessageDialog. shareSmsText
	 * is also the text ShareActivity.share posts once authorized, so editing it changes both
	 * shares.
	 */
	static
	{
		addDevice = R.string.add_device;
		ok = R.string.ok;
		cancel = R.string.cancel;
		confirm = R.string.confirm;
		back = R.string.back;
		rescan = R.string.rescan;
		connectTitle = R.string.connect_title;
		actionIdle = R.string.action_idle;
		actionActive = R.string.action_active;
		connecting = R.string.connecting;
		connectFailed = R.string.connect_failed;
		disconnectPrompt = R.string.disconnect_prompt;
		checkingMessage = R.string.checking_message;
		readyMessage = R.string.ready_message;
		wifiOffPrompt = R.string.wifi_off_prompt;
		noNetworkPrompt = R.string.no_network_prompt;
		checkFailedMessage = R.string.check_failed_message;
		networkErrorMessage = R.string.network_error_message;
		versionPrompt = R.string.version_prompt;
		versionCheckFailed = R.string.version_check_failed;
		inputTitle = R.string.input_title;
		inputHint = R.string.input_hint;
		helpTitle = R.string.help_title;
		exitTitle = R.string.exit_title;
		exitMessage = R.string.exit_message;
		updateTitle = R.string.update_title;
		downloadingTitle = R.string.downloading_title;
		shareTitle = R.string.share_title;
		oauthTitle = R.string.oauth_title;
		shareSmsText = R.string.share_sms_text;
		feedbackSent = R.string.feedback_sent;
		feedbackTooShort = R.string.feedback_too_short;
		authorizing = R.string.authorizing;
		authFailed = R.string.auth_failed;
	}

}
