/*
 * Receives each MouseMessage that TouchController dispatches.
 */
package com.X.android.touch;

public abstract interface MouseEventListener
{
  public abstract void onMessage(MouseMessage msg);
}
