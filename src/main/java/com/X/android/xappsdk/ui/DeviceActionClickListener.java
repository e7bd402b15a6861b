/*
 * Handles OK in the password dialog for one device.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.dialog.InputDialog;

/**
 * The password typed in the password dialog: it is stored and the receiver is asked again.
 */
final class DeviceActionClickListener implements View.OnClickListener {
  final MainActivityBase activity;
  final DeviceEntity device;
  final InputDialog dialog;

  DeviceActionClickListener(MainActivityBase activity, DeviceEntity device, InputDialog dialog) {
    this.activity = activity;
    this.device = device;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    String password = dialog.getInput();
    // The password is saved before login. If the receiver refuses it again,
    // MainDeviceListener.onLogin opens this dialog again, so the prompt repeats until the password
    // is accepted or the dialog is dismissed.
    MainActivityBase.savePassword(device, password);
    activity.connectionManager.login(device, password);
  }
}
