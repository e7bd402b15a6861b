/*
 * Sends taps on the main menu's four buttons to their screens.
 */
package com.X.android.xremote.ui;

import android.content.Intent;
import android.view.View;

import com.X.android.xappsdk.ui.ShareActivity;
import com.X.android.xremote.R;

/**
 * The main menu: top left opens the connect screen, top right the "more" screen; the mouse opens
 * the pad in portrait (mode 1), the keyboard opens it in landscape with the keyboard up.
 */
final class MainClickListener implements View.OnClickListener {
  final XRemoteMainActivity activity;

  MainClickListener(XRemoteMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Clicks from any view other than these four do nothing.
    switch (view.getId()) {
    case R.id.button_top_left:
      activity.showConnectActivity();
      break;
    case R.id.button_top_right:
      activity.startActivity(new Intent(activity, ShareActivity.class));
      break;
    case R.id.btn_mouse:
      // The mode number is the only difference between the two pad buttons.
      activity.openMouseKeyboard(1);
      break;
    case R.id.btn_keyboard:
      activity.openMouseKeyboard(2);
      break;
    }
  }
}
