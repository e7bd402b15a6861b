/*
 * Handles the connection events for a main screen. It drives the sequence connect, login, version
 * check, and reports failures and state changes to the activity.
 */
package com.X.android.xappsdk.ui;

import com.X.android.framework.ConnectChannel;
import com.X.android.framework.ConnectChannelListener;
import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.Strings;

/**
 * Brings the shared connection's events to a screen: it logs in with the stored password once
 * connected and asks for the password when the receiver refuses it.
 */
final class MainDeviceListener implements ConnectChannelListener {
  final MainActivityBase activity;

  MainDeviceListener(MainActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onConnected(ConnectChannel channel) {
    DeviceEntity device = channel.getDeviceEntity();
    // Uses the password already on the entity, which DeviceItemClickListener loads before
    // connecting.
    activity.connectionManager.login(device, device.getPassword());
  }

  @Override
  public final void onConnectFailed(ConnectChannel channel, int error) {
    // checkIdle runs before the alert, as it also does in onVersionChecked.
    MainActivityBase.checkIdle(activity);
    activity.showAlert(Strings.connectFailed);
  }

  @Override
  public final void onLogin(ConnectChannel channel, int result) {
    // Only a non-zero result, meaning refused, gets a reaction here. Result 0 does nothing in this
    // method.
    if (result != 0) {
      activity.showPasswordDialog(channel.getDeviceEntity());
    }
  }

  @Override
  public final void onVersionChecked(ConnectChannel channel, int result) {
    MainActivityBase.checkIdle(activity);
    activity.onVersionChecked(channel.getDeviceEntity(), result);
  }

  @Override
  public final void onStatusChanged(ConnectChannel channel) {
    // Every status change makes the activity redraw its state.
    activity.refreshState();
  }
}
