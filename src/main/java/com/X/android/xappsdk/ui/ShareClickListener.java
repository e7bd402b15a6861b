/*
 * Routes clicks on the share screen by view id to back, help, feedback submit, Weibo share and SMS
 * share. Feedback is packed into JSON with app info and a checksum and sent by HTTP. SMS sharing
 * hands a preset text to the messaging app.
 */
package com.X.android.xappsdk.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.X.android.minisdk.http.HttpRequest;
import com.X.android.minisdk.util.Md5Util;
import com.X.android.minisdk.util.AppInfo;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.view.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareClickListener implements View.OnClickListener {
  final ShareActivity activity;

  ShareClickListener(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (Ids.backButton == v.getId()) {
      this.activity.finish();
    } else if (Ids.helpButton == v.getId()) {
      this.activity.startActivity(new Intent(this.activity, HelpActivity.class));
    } else if (Ids.submitFeedbackButton == v.getId()) {
      // feedback needs at least five characters
      if (this.activity.feedbackText.length() >= 5) {
        // The request body starts from the app info for this package, then gets the feedback,
        // contact and md5 fields.
        JSONObject params = AppInfo.toJson(this.activity,
            XApplication.getInstance().getPackageName());
        try {
          params.put("feedback", this.activity.feedbackText.getText());
          params.put("contact", this.activity.contactText.getText());
          // The checksum covers feedback, contact and package joined by underscores, e.g. feedback
          // "hello", contact "abc" and package "p" hash the string "hello_abc_p".
          params.put("md5",
              Md5Util.md5(
                  this.activity.feedbackText.getText() + "_" + this.activity.contactText.getText() + "_"
                      + XApplication.getInstance().getPackageName()));
        } catch (JSONException e1) {
          // A failed put is only printed, and the request below is still sent with whatever fields
          // were set.
          e1.printStackTrace();
        }
        Log.d("ShareActivity", "WebUtil:" + params);
        HttpRequest.send(XApplication.getServerUrl(), "mfeedback.php",
            params, XApplication.getRequestTimeout(), this.activity.feedbackCallback);
        // The confirmation shows right after the send call, without waiting for the server's
        // reply.
        DialogUtils.showAlertDialog(this.activity, null, Strings.feedbackSent);
      } else {
        DialogUtils.showAlertDialog(this.activity, null, Strings.feedbackTooShort);
      }
    } else if (Ids.shareWeiboButton == v.getId()) {
      ShareActivity.share(this.activity);
    } else if (Ids.shareSmsButton == v.getId()) {
      // Any exception from building or starting the intent, such as no app to open it, is printed,
      // and the click does nothing else.
      try {
        String text = (String) this.activity.getResources().getText(Strings.shareSmsText);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", text);
        intent.setType("vnd.android-dir/mms-sms");
        this.activity.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
