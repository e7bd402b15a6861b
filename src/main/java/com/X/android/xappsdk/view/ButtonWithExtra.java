/*
 * A Button that carries its own Bundle, created with the view and returned as the same object by
 * getExtras, so callers can attach and read extra values on it.
 */
package com.X.android.xappsdk.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonWithExtra extends Button {
  private Bundle extras = new Bundle();

  public ButtonWithExtra(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ButtonWithExtra(Context context) {
    super(context, null);
  }

  public final Bundle getExtras() {
    return extras;
  }
}
