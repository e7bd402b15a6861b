/*
 * Handles OK in the network prompt. It picks the next step from the status it was built with, and
 * it starts the core in every case.
 */
package com.X.android.xappsdk.ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;

import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.support.NetworkMonitor;

/**
 * The network prompt's OK: Wi-Fi is turned on when it is off (status 2), then the core checks for
 * a network while a dialog waits; the monitor hears its outcome.
 */
final class WifiActionClickListener implements View.OnClickListener {
  final MainActivityBase activity;
  final int status;

  WifiActionClickListener(MainActivityBase activity, NetworkMonitor monitor, int status) {
    this.activity = activity;
    this.status = status;
  }

  @Override
  public final void onClick(View v) {
    // Only status 2 turns Wi-Fi on, and it then goes through onInit. Every other status goes to
    // onReady.
    if (status == 2) {
      ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
      activity.onInit();
    } else {
      activity.onReady();
    }
    // This runs after either branch, so the core starts even when Wi-Fi was just switched on and
    // may not be connected yet.
    XApplication.getCoreManager().startCore();
  }
}
