/*
 * Forwards core network callbacks to the listener last passed to NetworkMonitor.checkNetwork. That
 * field starts null, so checkNetwork must have run before any callback arrives.
 */
package com.X.android.xappsdk.support;

import com.X.android.framework.core.CoreListener;

final class NetworkListenerAdapter implements
		CoreListener
{
	final NetworkMonitor monitor;

	NetworkListenerAdapter( NetworkMonitor m )
	{
		monitor = m;
	}

	@Override public final void onNetworkUp()
	{
		monitor.stateListener.onNetworkAvailable();
	}

	@Override public final void onNoNetwork()
	{
		monitor.stateListener.onCheckCancelled();

		// Status 3 is also what checkNetwork reports when Wi-Fi is enabled.
		monitor.stateListener.onStatusChanged( 3 , this.monitor );
	}

	@Override public final void onWifiOff()
	{
		monitor.stateListener.onCheckFailed();
	}

	@Override public final void onCheckError()
	{
		monitor.stateListener.onNetworkError();
	}

}
