/*
 * Receives touch events from the remote's views and turns them into MouseMessages for one
 * listener. Each event first records the touched view id, which GestureListener reads to choose an
 * action. While a pad selection is active, pad moves are converted here into MouseMove deltas
 * measured from the last reported event, and lifting the finger ends the selection. All other
 * events go to the GestureDetector. State is shared with GestureListener through touchedViewId,
 * selecting, dragging and lastEvent.
 */
package com.X.android.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.X.android.xremote.R;

public final class TouchController
{
  private MouseEventListener listener;
  MotionEvent lastEvent;
  private GestureDetector.SimpleOnGestureListener gestureListener;
  boolean dragging;
  private GestureDetector gestureDetector;
  private final int touchSlopSquared;
  int touchedViewId;
  boolean selecting;

  public TouchController(Context context)
  {
    this.gestureListener = new GestureListener(this);
    this.touchedViewId = -1;
    this.selecting = false;
    this.gestureDetector = new GestureDetector(context, this.gestureListener);

    ViewConfiguration configuration = ViewConfiguration.get(context);
    int touchSlop = configuration.getScaledTouchSlop();
    // Kept squared so distance checks compare dx²+dy² without a square root: a slop of 8 px gives
    // 64.
    this.touchSlopSquared = touchSlop * touchSlop;
  }

  public final void setListener(MouseEventListener mouseEventListener)
  {
    this.listener = mouseEventListener;
  }

  public final void dispatchMessage(MouseMessage msg)
  {
    // With no listener set, messages are dropped.
    if (this.listener != null)
      this.listener.onMessage(msg);
  }

  public final boolean handleTouch(View v, MotionEvent e)
  {
    this.touchedViewId = v.getId();
    if (this.touchedViewId == R.id.main_pad)
    {
      if (this.selecting)
      {
        if (e.getAction() == MotionEvent.ACTION_MOVE)
        {
          // Deltas are measured from the last event that produced a move, not the previous event,
          // so sub-pixel drift adds up until it reaches a whole pixel.
          int dx = (int)(e.getX() - this.lastEvent.getX());
          int dy = (int)(e.getY() - this.lastEvent.getY());

          if (this.dragging)
          {
            // Right after the long press, movement within the touch slop is ignored
            if (dx * dx + dy * dy > this.touchSlopSquared)
            {
              // The first move after the long press must pass the slop; it is then sent whole,
              // e.g. a 6, 8 offset (100 > 64) sends MouseMove 6, 8 and ends the slop phase.
              this.lastEvent = MotionEvent.obtain(e);
              dispatchMessage(new MouseMessage("MouseMove", dx, dy));
              this.dragging = false;
            }
          }
          else if ((Math.abs(dx) > 0) || (Math.abs(dy) > 0))
          {
            dispatchMessage(new MouseMessage("MouseMove", dx, dy));
            this.lastEvent = MotionEvent.obtain(e);
          }
        }
        else if (e.getAction() == MotionEvent.ACTION_UP)
        {
          // Clears the selection so the next event falls through to the plain detector path below.
          this.selecting = false;
          this.lastEvent = null;

          dispatchMessage(new MouseMessage("MouseSelectUp"));
        }
      }

      // While a selection is active the detector still sees the event, but it is consumed whatever
      // the detector returns.
      if (this.selecting)
      {
        this.gestureDetector.onTouchEvent(e);
        return true;
      }
    }

    return this.gestureDetector.onTouchEvent(e);
  }
}
