/*
 * Handles OK in the disconnect prompt.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

final class DisconnectClickListener implements View.OnClickListener {
  final ConnectActivity activity;

  DisconnectClickListener(ConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // It disconnects whatever device the connection manager currently holds, not necessarily the
    // row that was pressed, and then clears the screen's record of it.
    activity.connectionManager.disconnect(activity.connectionManager.getCurrentDevice());
    ConnectActivity.clearCurrentDevice(activity);
  }
}
