/*
 * Handles taps on the connect screen's device list.
 */
package com.X.android.xappsdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.view.DialogUtils;

/**
 * A device row connects to that receiver with its stored password; the last row adds a device.
 */
final class DeviceItemClickListener implements AdapterView.OnItemClickListener {
  final ConnectActivity activity;

  DeviceItemClickListener(ConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // Rows 0..size-1 are devices, and the one extra row after them adds a device. With 3 devices,
    // position 3 opens the add dialog.
    if (position < activity.devices.size()) {
      DeviceEntity device = (DeviceEntity) activity.devices.get(position);
      // Loading the stored password first lets MainDeviceListener.onConnected log in with
      // device.getPassword() without asking.
      ConnectActivity.loadSavedPassword(device);
      DialogUtils.showDialog(activity, Strings.connecting);
      activity.connectionManager.connect(device);
    } else {
      ConnectActivity.showAddDeviceDialog(activity);
    }
  }
}
