/*
 * Starts a fresh device scan from the connect screen.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

final class RescanClickListener implements View.OnClickListener {
  final ConnectActivity activity;

  RescanClickListener(ConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // A tap during a scan is ignored, so two scans never overlap from this button.
    if (!activity.deviceScanner.isScanning()) {
      activity.refreshAndScan();
    }
  }
}
