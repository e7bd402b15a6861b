/*
 * Layout that tells one listener the soft keyboard was dismissed, judging only by its own height
 * growing after a resize.
 */
package com.X.android.xremote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The screen's root: with adjustResize it shrinks while the soft keyboard is up, so growing back
 * means the keyboard has gone.
 */
public class KeyboardMonitorLayout extends LinearLayout {
  private KeyboardVisibilityListener listener;

  public KeyboardMonitorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setListener(KeyboardVisibilityListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // An oldh of 0 marks the first layout rather than a resize, and only growth reports, so
    // shrinking as the keyboard opens stays silent.
    if (oldh != 0 && h > oldh && listener != null) {
      listener.onKeyboardHidden();
    }
  }
}
