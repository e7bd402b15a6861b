/*
 * Listens for the end of a device scan on the connect screen.
 */
package com.X.android.xappsdk.ui;

import com.X.android.framework.DeviceSearchListener;

/**
 * Takes each finished scan: stores the new receivers, shows the list and stops the spinner.
 */
final class ConnectCallbacks implements DeviceSearchListener {
  final ConnectActivity activity;

  ConnectCallbacks(ConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSearchFinished() {
    // The store comes before the redraw, and the spinner stops last.
    ConnectActivity.saveNewDevices(activity);
    activity.refreshDeviceList();
    activity.loadingAnimation.stop();
  }
}
