/*
 * Handles the mouse/keyboard screen's two top buttons and its keyboard toggle. Either top button
 * finishes the screen with CMD_KEY set to 0 for the left button or 1 for the right, and
 * XRemoteMainActivity opens the connect screen on 1. The toggle posts message 3 while
 * keyboardShown is true, else message 4.
 */
package com.X.android.xremote.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.X.android.xremote.R;

final class KeyboardClickListener implements View.OnClickListener {
  final MouseKeyboardActivity activity;

  KeyboardClickListener(MouseKeyboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (view.getId()) {
    case R.id.button_top_left:
    case R.id.button_top_right:
      Intent intent = activity.getIntent();
      intent.putExtra(
          "CMD_KEY",
          (view.getId() == R.id.button_top_left) ? 0
              : 1);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
      break;

    case R.id.button_keyboard_ctr:
      if (activity.keyboardShown) {
        activity.handler
            .sendEmptyMessage(3);
      } else {
        activity.handler
            .sendEmptyMessage(4);
      }
      break;
    }
  }
}
