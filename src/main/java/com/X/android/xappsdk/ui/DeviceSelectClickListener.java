/*
 * Handles OK in the prompt about an older receiver.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

import com.X.android.framework.DeviceEntity;

/**
 * The older-receiver prompt's OK: the device is taken as if its version had passed.
 */
final class DeviceSelectClickListener implements View.OnClickListener {
  final MainActivityBase activity;
  final DeviceEntity device;

  DeviceSelectClickListener(MainActivityBase activity, DeviceEntity device) {
    this.activity = activity;
    this.device = device;
  }

  @Override
  public final void onClick(View v) {
    // This is the same path MainDeviceListener.onVersionChecked takes, but with result 0 forced
    // and without calling checkIdle.
    activity.onVersionChecked(device, 0);
  }
}
