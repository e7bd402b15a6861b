/*
 * Turns the address typed into an EditDialog into a DeviceEntity, adds it to the scanner's list if
 * absent, saves, and redraws the list.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.dialog.EditDialog;

/**
 * Adds the receiver at the typed address to the list, and stores it.
 */
final class AddDeviceClickListener implements View.OnClickListener {
  final ConnectActivity activity;
  final EditDialog dialog;

  AddDeviceClickListener(ConnectActivity activity, EditDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    String address = dialog.getInput().trim();
    // A blank or all-space entry is ignored: nothing is added or saved.
    if (address.length() == 0) {
      return;
    }
    DeviceEntity device = new DeviceEntity();
    // The address is used as id, name and host alike, so the row shows the raw address.
    device.setId(address);
    device.setName(address);
    device.setHost(address);
    device.setNetWorkType(DeviceEntity.DEVICE_TYPE_WIFI);
    // contains uses DeviceEntity's equals, so whether a retyped address counts as a duplicate
    // depends on that method.
    if (!activity.deviceScanner.getDevices().contains(device)) {
      activity.deviceScanner.getDevices().add(device);
    }
    // The save and the redraw run even when the device was already listed.
    ConnectActivity.saveNewDevices(activity);
    activity.refreshDeviceList();
  }
}
