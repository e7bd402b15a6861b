/*
 * Updates the mouse and keyboard screen on the handler's thread. It changes the soft keyboard, the
 * activity's keyboardShown flag and the toggle button's image together, so all three match after
 * each message.
 */
package com.X.android.xremote.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.X.android.xremote.R;

/**
 * Keeps the soft keyboard, keyboardShown and the toggle's icon in step. Messages 1 and 2 say the
 * keyboard came up or went; 3 hides it and 4 shows it on the receiver view.
 */
final class KeyboardHandler extends Handler {
  final MouseKeyboardActivity activity;

  KeyboardHandler(MouseKeyboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 3) {
      // Hiding needs the window token of the view that holds the input.
      activity.inputMethodManager.hideSoftInputFromWindow(activity.keyBoardReceiver.getWindowToken(), 0);
    } else if (msg.what == 4) {
      // Focus goes first, since the input method shows only for a focused view.
      activity.keyBoardReceiver.requestFocus();
      activity.inputMethodManager.showSoftInput(activity.keyBoardReceiver, 0);
    } else if (msg.what != 1 && msg.what != 2) {
      return;
    }
    // Codes 1 and 4 mean shown, and 2 and 3 mean hidden. For example, code 3 sets false and the
    // button then shows the "show" image.
    activity.keyboardShown = (msg.what == 1 || msg.what == 4);
    ((ImageView) activity.findViewById(R.id.button_keyboard_ctr)).setImageResource(
        activity.keyboardShown ? R.drawable.button_key_board_hide : R.drawable.button_key_board_show);
  }
}
