/*
 * Owns at most one DeviceSearchProxy and passes list, cancel and search-state calls through to it.
 * With no proxy, it answers with an empty list and "not searching". Starting a search always tears
 * down any earlier proxy and builds a new one from this phone's device id and brand. A single
 * listener adapter, created with the manager, is attached to each new proxy.
 */
package com.X.android.framework;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.X.android.minisdk.util.DeviceIdUtil;

import java.util.ArrayList;
import java.util.List;

public final class DeviceManager
{
  Context context;
  private final DeviceSearchListener searchListener = new DeviceSearchAdapter(this);
  private DeviceSearchProxy searchProxy;

  public DeviceManager(Context context)
  {
    this.context = context;
  }

  public final void cancelSearch()
  {
    if (this.searchProxy != null)
    {
      this.searchProxy.cancel();
    }
  }

  public final void clearDeviceList()
  {
    if (this.searchProxy != null)
    {
      this.searchProxy.clearDeviceEntityList();
    }
  }

  public final List getDeviceList()
  {
    // Returns a fresh empty list when no search exists, never null.
    return (this.searchProxy != null) ? this.searchProxy.getDeviceEntityList() : new ArrayList();
  }

  public final boolean isSearching()
  {
    return (this.searchProxy != null) ? this.searchProxy.isSearching() : false;
  }

  /**
   * Cancels, detaches the listener, releases, then drops the reference; after this the other
   * methods act as if no search had started.
   */
  public final void releaseSearch()
  {
    if (this.searchProxy != null)
    {
      this.searchProxy.cancel();
      this.searchProxy.setDeviceSearchListener(null);
      this.searchProxy.release();
      this.searchProxy = null;
    }
  }

  public final void startSearch()
  {
    // Clears any earlier proxy first so only one search runs, and its listener no longer fires.
    cancelSearch();
    releaseSearch();
    String devId = DeviceIdUtil.getDeviceId(context);
    String brand = Build.BRAND;
    Log.d("DeviceManger", "DeviceId:" + devId + " brand:" + brand);
    searchProxy = new DeviceSearchProxy(devId, brand);
    searchProxy.setDeviceSearchListener(searchListener);
    searchProxy.start();
  }
}
