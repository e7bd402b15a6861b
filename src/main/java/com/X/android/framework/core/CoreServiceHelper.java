/*
 * The static checker field is the one token all instances share: start makes a thread only while
 * it is null, cancel clears it, and a running thread keeps checking and reports only while checker
 * still names it.
 */
package com.X.android.framework.core;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.X.android.minisdk.util.NetworkUtils;

/**
 * Runs the core's network check: it waits up to CHECK_TRIES * CHECK_INTERVAL ms for a network,
 * then reports the outcome through CoreServiceClient. The state is 0 while idle, 1 while checking.
 */
public final class CoreServiceHelper implements Runnable
{
	static final int CHECK_TRIES = 20;
	static final long CHECK_INTERVAL = 500L;

	private static volatile Thread checker = null;

	private final Context context;

	public CoreServiceHelper( Context context )
	{
		this.context = context;
	}

	static void cancel()
	{
		checker = null;
	}

	public final void start()
	{
		if( checker == null )
		{
			checker = new Thread( this , "CoreCheck" );
			checker.start();
		}
	}

	public final void stop()
	{
		cancel();
	}

	public final int getState()
	{
		return checker != null ? 1 : 0;
	}

	@Override public final void run()
	{
		int event = CoreServiceClient.EVENT_ERROR;

		try
		{
			// With the values above the loop sleeps at most 20 times 500 ms, about 10 s, and stops
			// early once a network is seen or this thread is no longer the checker.
			for( int i = 0 ; i < CHECK_TRIES && checker == Thread.currentThread() ; i++ )
			{
				if( NetworkUtils.isNetworkAvailable( context ) )
					break;
				Thread.sleep( CHECK_INTERVAL );
			}
			if( NetworkUtils.isNetworkAvailable( context ) )
				event = CoreServiceClient.EVENT_NETWORK_UP;
			else if( ( ( WifiManager ) context.getSystemService( Context.WIFI_SERVICE ) ).isWifiEnabled() )
				event = CoreServiceClient.EVENT_NO_NETWORK;
			else
				event = CoreServiceClient.EVENT_WIFI_OFF;
		} catch( Exception e )
		{
			// Any failure, an interrupted sleep included, leaves event at EVENT_ERROR.
			e.printStackTrace();
		}

		// a stopped check reports nothing
		if( checker == Thread.currentThread() && CoreServiceClient.current != null )
			CoreServiceClient.current.post( event );
	}
}
