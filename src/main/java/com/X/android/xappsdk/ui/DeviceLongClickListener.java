/*
 * Offers to disconnect when a device row is long-pressed.
 */
package com.X.android.xappsdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.X.android.framework.ConnectChannel;
import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.dialog.MessageDialog;

/**
 * A long press on a connected receiver's row offers to disconnect it.
 */
final class DeviceLongClickListener implements AdapterView.OnItemLongClickListener {
  final ConnectActivity activity;

  DeviceLongClickListener(ConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    // The add row and any device below STATUS_CONNECTED return false, leaving the long press
    // unconsumed and showing no dialog.
    if (position >= activity.devices.size()
        || activity.connectionManager.getState((DeviceEntity) activity.devices.get(position)) < ConnectChannel.STATUS_CONNECTED) {
      return false;
    }
    MessageDialog dialog = new MessageDialog(activity,
        (String) activity.getResources().getText(Strings.disconnectPrompt));
    // OK runs the activity's shared disconnectClickListener, and cancel only closes the dialog.
    dialog.setFirstButton(activity.getResources().getText(Strings.ok), activity.disconnectClickListener);
    dialog.setThirdButton(activity.getResources().getText(Strings.cancel), null);
    dialog.show();
    // true consumes the long press once the dialog is up.
    return true;
  }
}
