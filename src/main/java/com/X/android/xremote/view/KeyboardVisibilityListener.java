/*
 * Callback told once the soft keyboard has been hidden.
 */
package com.X.android.xremote.view;

public interface KeyboardVisibilityListener {
  void onKeyboardHidden();
}
