/*
 * Base for the remote app's main screens that keeps the current DeviceEntity across recreation and
 * launches. It restores the device from saved state or from the "CurDeviceKey" intent extra, saves
 * it back under the same key, and records its last-use time on each pause.
 */
package com.X.android.xremote.ui;

import android.os.Bundle;

import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.ui.MainActivityBase;

public abstract class XRemoteMainActivityBase extends MainActivityBase {
  protected DeviceEntity device = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      if (savedInstanceState.getBundle("CurDeviceKey") != null) {
        this.device = DeviceEntity.createFromBundle(savedInstanceState.getBundle("CurDeviceKey"));
      }
    }
    // The intent extra is read after the saved state, so when both exist the intent's device wins.
    if (getIntent().getBundleExtra("CurDeviceKey") != null)
      this.device = DeviceEntity.createFromBundle(getIntent().getBundleExtra("CurDeviceKey"));
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (this.device != null) {
      // stamp the current device with the time it was last used
      XApplication.getModuleManager().update(
          DeviceEntity.createQueryDeviceEntity(null, null, null, null,
              null, null, System.currentTimeMillis()),
          DeviceEntity.createQueryDeviceEntity(this.device.getId(),
              null, null, null, null, null, null));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (this.device != null) {
      outState.putBundle("CurDeviceKey", this.device.extractBundle());
    }
  }

}
