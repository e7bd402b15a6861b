/*
 * Passes every MouseMessage from the activity's TouchController to forwardInput, which sends it to
 * the device only when it is connected and logged in.
 */
package com.X.android.xremote.ui;

import com.X.android.touch.MouseEventListener;
import com.X.android.touch.MouseMessage;

final class KeyInputListener implements MouseEventListener {
  final MouseKeyboardActivity activity;

  KeyInputListener(MouseKeyboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onMessage(MouseMessage msg) {
    this.activity.forwardInput(msg);
  }
}
