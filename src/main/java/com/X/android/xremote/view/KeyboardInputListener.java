/*
 * Callback a view uses to pass on soft-keyboard text and keyboard events.
 */
package com.X.android.xremote.view;

public interface KeyboardInputListener {
  /** Text the soft keyboard typed. */
  void onKeyInput(String text);

  /** KeyBoardReceiverView.EVENT_FOCUSED or EVENT_BACK. */
  void onKeyboardEvent(int event);
}
