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

	@Override public final void onCorePaused()
	{
		monitor.stateListener.onNetworkAvailable();
	}

	@Override public final void onCoreResumed()
	{
		final NetworkStateListener stateListener = monitor.stateListener;

		stateListener.onCheckCancelled();

		monitor.stateListener.onStatusChanged( 3 , this.monitor );
	}

	@Override public final void onCoreStopped()
	{
		monitor.stateListener.onCheckFailed();
	}

	@Override public final void onCoreReleased()
	{
		monitor.stateListener.onNetworkError();
	}

}
