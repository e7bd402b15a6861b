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
		monitor.stateListener.onPause2();
	}

	@Override public final void onCoreResumed()
	{
		final NetworkStateListener stateListener = monitor.stateListener;

		stateListener.onResume2();

		monitor.stateListener.onStatusChanged( 3 , this.monitor );
	}

	@Override public final void onCoreStopped()
	{
		monitor.stateListener.onStop2();
	}

	@Override public final void onCoreReleased()
	{
		monitor.stateListener.onRelease();
	}

}
