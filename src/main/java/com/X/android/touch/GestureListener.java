/*
 * Turns gestures detected on the remote's touch views into mouse messages sent through the owning
 * TouchController. Which action is sent depends on the id of the view last touched, which
 * TouchController records before feeding the detector. A long press on the pad starts a selection
 * by setting the controller's selecting, dragging and lastEvent fields. From then on,
 * TouchController moves the pointer itself and ends the selection when the finger lifts. Button
 * clicks also play a sound, but pad taps do not.
 */
package com.X.android.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.X.android.xremote.R;
import com.X.android.xremote.XRemoteApp;

final class GestureListener extends GestureDetector.SimpleOnGestureListener
{
  final TouchController owner;

  GestureListener(TouchController touchController)
  {
    this.owner = touchController;
  }

  @Override
  public final boolean onDoubleTapEvent(MotionEvent event)
  {
    boolean handled = false;
    // This callback fires for the down, move and up of the second tap. Acting only on up sends
    // one double click per double tap.
    if ((event.getAction() == MotionEvent.ACTION_UP) && (((this.owner.touchedViewId == R.id.button_left) || (this.owner.touchedViewId == R.id.main_pad))))
    {
      this.owner.dispatchMessage(new MouseMessage("MouseDoubleClick"));
      XRemoteApp.playSound(R.raw.doubleclick);
      handled = true;
    }
    return handled;
  }

  @Override
  public final void onLongPress(MotionEvent event)
  {
    // Only the pad selects: handleTouch ends a selection on the pad's lift alone.
    if (this.owner.touchedViewId != R.id.main_pad)
      return;
    // Copies the event because the framework may reuse it; dragging makes handleTouch ignore
    // motion within the touch slop at first.
    this.owner.selecting = true;
    this.owner.lastEvent = MotionEvent.obtain(event);
    this.owner.dragging = true;
    this.owner.dispatchMessage(new MouseMessage("MouseSelectDown"));
  }

  @Override
  public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
    // Scrolls are consumed only when they produce a message; any other view or state returns
    // false.
    boolean handled = true;
    if ((this.owner.touchedViewId == R.id.main_pad) && (!this.owner.selecting))
    {
      // GestureDetector reports distance as previous minus current position, so negating gives the
      // finger's direction: a move 10 px right has distanceX −10 and sends x = 10.
      this.owner.dispatchMessage(new MouseMessage("MouseMove", (int)-distanceX, (int)-distanceY));
    }
    else if ((this.owner.touchedViewId == R.id.button_mid) && ((int)distanceY != 0))
    {
      this.owner.dispatchMessage(new MouseMessage("MouseMidMove", (int)-distanceY));
    }
    else
    {
      handled = false;
    }

    return handled;
  }

  /**
   * Consumes the confirmed tap for every view, including ones that send no message.
   */
  @Override
  public final boolean onSingleTapConfirmed(MotionEvent event)
  {
    if (this.owner.touchedViewId == R.id.main_pad)
    {
      this.owner.dispatchMessage(new MouseMessage("MouseLeftClick"));
    }
    else if (this.owner.touchedViewId == R.id.button_left)
    {
      this.owner.dispatchMessage(new MouseMessage("MouseLeftClick"));
      XRemoteApp.playSound(R.raw.click);
    }
    else if (this.owner.touchedViewId == R.id.button_right)
    {
      this.owner.dispatchMessage(new MouseMessage("MouseRightClick"));
      XRemoteApp.playSound(R.raw.click);
    }
    else if (this.owner.touchedViewId == R.id.button_mid)
    {
      this.owner.dispatchMessage(new MouseMessage("MouseMidClick"));
      XRemoteApp.playSound(R.raw.click);
    }
    return true;
  }
}
