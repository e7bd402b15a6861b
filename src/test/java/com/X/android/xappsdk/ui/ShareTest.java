package com.X.android.xappsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.X.android.StandIn;
import com.X.android.Ui;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.XApplication;
import com.weibo.net.r;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  @After
  public void closeScreens() {
    r.refuse = false;
    Ui.closeAll();
  }

  @Test
  public void feedbackOfFiveCharactersIsSentWithItsMd5AndShorterIsRefused() throws Exception {
    try (StandIn server = StandIn.updateServer("0")) {
      ShareActivity more = Ui.start(ShareActivity.class, new Intent()).get();
      ((EditText) more.findViewById(Ids.feedbackText)).setText("Hi");
      Ui.click(more, Ids.submitFeedbackButton);
      assertTrue(Ui.dialogText().startsWith("Please write at least five characters."));
      Ui.dialog().dismiss();
      ((EditText) more.findViewById(Ids.feedbackText)).setText("Great app");
      ((EditText) more.findViewById(Ids.contactText)).setText("me@example.org");
      Ui.click(more, Ids.submitFeedbackButton);
      assertTrue(Ui.dialogText().startsWith("Thank you, your feedback was sent."));
      server.await("feedback from me@example.org: Great app");
    }
  }

  @Test
  public void smsOpensTheMessagingAppWithTheShareText() {
    ShareActivity more = Ui.start(ShareActivity.class, new Intent()).get();
    Ui.click(more, Ids.shareSmsButton);
    Intent sms = shadowOf(more).getNextStartedActivity();
    assertEquals("vnd.android-dir/mms-sms I use XRemote to control my PC from my phone.",
        sms.getType() + " " + sms.getStringExtra("sms_body"));
  }

  /** Weibo from the "more" screen: the authorization screen opens and its answer comes back. */
  private static void shareOnWeibo() throws Exception {
    ActivityController<ShareActivity> more = Ui.start(ShareActivity.class, new Intent());
    Ui.click(more.get(), Ids.shareWeiboButton);
    ActivityController<OAuthActivity> oauth = Ui.open(more);
    Ui.click(oauth.get(), Ids.authorizeButton);
    assertEquals("Authorizing…", ((TextView) Ui.dialog().findViewById(Ids.loadingText)).getText().toString());
    Ui.waitFor(() -> oauth.get().isFinishing());
    Ui.back(oauth, more);
  }

  @Test
  public void weiboAuthorizationStoresTheTokenAndARefusalShowsAToast() throws Exception {
    shareOnWeibo();
    assertTrue(XApplication.getSharedPrefs().getString("sinaSecret", "").length() > 0);

    XApplication.getSharedPrefs().edit().remove("sinaSecret").commit();
    r.refuse = true;
    shareOnWeibo();
    assertEquals("Authorization failed.", ShadowToast.getTextOfLatestToast());
    assertEquals("", XApplication.getSharedPrefs().getString("sinaSecret", ""));
  }
}
