/*
 * In the callback taking a Bundle it stores the access_token under sinaSecret, builds an a from it
 * with its expiry, passes that to r.a().a, posts message 1 and shares. The callbacks without
 * arguments and with w only print. The one with e also posts message 2.
 */
package com.X.android.xappsdk.ui;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.X.android.xappsdk.XApplication;
import com.weibo.net.a;
import com.weibo.net.e;
import com.weibo.net.r;
import com.weibo.net.v;
import com.weibo.net.w;

final class WeiboAuthListener implements v {
  final ShareActivity activity;

  WeiboAuthListener(ShareActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void a() {
    System.out.println("cancel");
  }

  @Override
  public final void a(Bundle values) {
    SharedPreferences prefs = XApplication.getSharedPrefs();
    // Nothing happens unless the preference is missing or empty, so a later callback after a token
    // is stored is ignored.
    if (prefs.getString("sinaSecret", "")
        .equals("")) {
      String token = values.getString("access_token");
      String expiresIn = values.getString("expires_in");
      prefs.edit()
          .putString("sinaSecret", token).commit();
      a accessToken = new a(token, "YOUR_WEIBO_APP_SECRET");
      accessToken.a(expiresIn);
      r.a().a(accessToken);

      // Message 1 goes to the activity's handler before share is called again now that a token is
      // stored.
      this.activity.handler.sendEmptyMessage(1);
      ShareActivity.share(this.activity);
    }
  }

  @Override
  public final void a(e error) {
    System.out.println("error");
    this.activity.handler.sendEmptyMessage(2);
    error.printStackTrace();
  }

  @Override
  public final void a(w exception) {
    System.out.println("exception");
    exception.printStackTrace();
  }

}
