/*
 * Holds the state listener shared with NetworkListenerAdapter, which relays core callbacks to it.
 * Also offers a connectivity check that reports failures through the same listener.
 */
package com.X.android.xappsdk.support;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.X.android.framework.core.CoreListener;
import com.X.android.minisdk.util.ConnectionChecker;
import com.X.android.minisdk.util.NetworkUtils;
import com.X.android.xappsdk.XApplication;

public final class NetworkMonitor
{
	NetworkStateListener stateListener = null;

	private CoreListener coreListener = new NetworkListenerAdapter( this );

	/**
	 * Needs XApplication's core manager to exist already.
	 */
	public final void registerListener()
	{
		XApplication.getCoreManager().addListener( coreListener );
	}

	/**
	 * 检查网络
	 */
	public final boolean checkNetwork( Context context ,
			NetworkStateListener listener )
	{
		stateListener = listener;

		// A quick availability check returns true without probing; ConnectionChecker tests the
		// connection only when that check fails.
		if( NetworkUtils.isNetworkAvailable( context ) )
			return true;

		ConnectionChecker net = new ConnectionChecker( context , null );

		boolean ok = net.getStatus() == ConnectionChecker.STATUS_OK;

		if( !ok )
		{
			WifiManager manager = ( WifiManager ) context
					.getSystemService( Context.WIFI_SERVICE );

			// A failure is reported as status 3 when Wi-Fi is on and 2 when it is off; a true
			// result notifies nothing.
			if( manager.isWifiEnabled() )
				listener.onStatusChanged( 3 , this );
			else
				listener.onStatusChanged( 2 , this );

			return false;
		} else
			return true;
	}
}
