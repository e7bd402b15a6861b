/*
 * Orders DeviceEntity objects by last active time, latest first.
 */
package com.X.android.xappsdk.ui;

import com.X.android.framework.DeviceEntity;

import java.util.Comparator;

/**
 * Most recently active first.
 */
final class DeviceLastActiveComparator implements Comparator {
  final ConnectActivity activity;

  DeviceLastActiveComparator(ConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int compare(Object a, Object b) {
    // Comparing b with a, instead of a with b, reverses the natural order, so a device active at
    // time 200 sorts before one active at 100.
    return ((DeviceEntity) b).getLastActiveTime().compareTo(((DeviceEntity) a).getLastActiveTime());
  }
}
