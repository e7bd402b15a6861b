/*
 * A hidden-style EditText that acts as a keyboard pipe. Text it receives is handed to its
 * KeyboardInputListener and cleared. Focus gains and back presses reach the same listener through
 * onKeyboardEvent. Without a listener, committed text is discarded.
 */
package com.X.android.xremote.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

/**
 * Takes what the soft keyboard commits and hands it on at once, keeping only a word still being
 * composed. It also tells when it takes the focus (the keyboard comes up) and when back closes
 * the keyboard.
 */
public class KeyBoardReceiverView extends EditText implements TextWatcher {
  /**
   * Both codes are negative and arrive through onKeyboardEvent, separate from text input.
   */
  public static final int EVENT_FOCUSED = -2;
  public static final int EVENT_BACK = -3;

  private KeyboardInputListener listener;

  public KeyBoardReceiverView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The view watches its own text, so afterTextChanged sees every edit the input method makes.
    addTextChangedListener(this);
  }

  public final void setListener(KeyboardInputListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    // Only gaining focus is reported, never losing it.
    if (focused && listener != null) {
      listener.onKeyboardEvent(EVENT_FOCUSED);
    }
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // onKeyPreIme sees back before the input method does. Reporting only ACTION_UP gives one event
    // per press, and returning super's value leaves closing the keyboard to the system.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
      listener.onKeyboardEvent(EVENT_BACK);
    }
    return super.onKeyPreIme(keyCode, event);
  }

  @Override
  public final void afterTextChanged(Editable text) {
    // A composing span start below 0 means nothing is being composed. So a word still being
    // composed, such as "hel", waits, while committed text like "hello" is sent.
    if (text.length() > 0 && BaseInputConnection.getComposingSpanStart(text) < 0) {
      String typed = text.toString();
      // Clearing changes the text again and calls this method with length 0, which the length
      // check stops, so text is never sent twice.
      text.clear();
      if (listener != null) {
        listener.onKeyInput(typed);
      }
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
