/*
 * Splash and guide screen for the remote app. It shows the splash image, asks the launcher for a
 * home-screen shortcut while the First_Start preference is true, and opens XRemoteMainActivity
 * once the base class marks the first start done.
 */
package com.X.android.xremote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.ui.GuideActivityBase;
import com.X.android.xremote.R;

public class XRemoteGuideActivity extends GuideActivityBase {
  @Override
  protected final void markFirstStartDone() {
    super.markFirstStartDone();
    Intent intent = new Intent(this, XRemoteMainActivity.class);
    // CLEAR_TOP finishes any activities above an existing XRemoteMainActivity in the task instead
    // of stacking another copy on top.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ImageView) findViewById(R.id.image_splash))
        .setImageResource(R.drawable.splash);
    findViewById(R.id.image_splash).setVisibility(View.VISIBLE);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The flag defaults to true, so the request repeats on each start until something stores
    // false.
    if (XApplication.getSharedPrefs().getBoolean(
        "First_Start", true)) {
      Intent addIntent = new Intent(
          "com.android.launcher.action.INSTALL_SHORTCUT");
      // Setting duplicate to false asks the launcher not to add a second shortcut with the same
      // name. The shortcut reopens this guide activity.
      addIntent.putExtra("duplicate", false);
      addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
          getString(R.string.app_name));
      Intent.ShortcutIconResource shortcuticonresource = Intent.ShortcutIconResource.fromContext(
          getApplicationContext(), R.drawable.icon_xremote);
      addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
          shortcuticonresource);
      addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
          getApplicationContext(), XRemoteGuideActivity.class));
      sendBroadcast(addIntent);
    }
  }
}
