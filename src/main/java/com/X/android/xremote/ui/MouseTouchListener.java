/*
 * Feeds every touch on the mouse pad and buttons to the activity's TouchController. Because it
 * returns true and consumes each event, the left and right ImageButtons get their pressed look set
 * here on down and up rather than by the view itself.
 */
package com.X.android.xremote.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.X.android.xremote.R;

final class MouseTouchListener implements View.OnTouchListener {
  final MouseKeyboardActivity activity;

  MouseTouchListener(MouseKeyboardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    int id = view.getId();
    if (id == R.id.button_left || id == R.id.button_right) {
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        (((ImageButton) view)).setPressed(true);
      } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        (((ImageButton) view)).setPressed(false);
      }
    }
    this.activity.mouseController.handleTouch(view, motionEvent);
    return true;
  }
}
