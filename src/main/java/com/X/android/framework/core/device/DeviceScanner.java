/*
 * Registers itself for ACTION_SEARCH_FINISHED while it has listeners. For each such broadcast that
 * arrives while its own lazily made DeviceManager is not searching, it merges the manager's device
 * list into its own list, skips entries already present, and then tells its listeners. The scanner
 * never removes devices from its own list.
 */
package com.X.android.framework.core.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.X.android.framework.DeviceEntity;
import com.X.android.framework.DeviceManager;
import com.X.android.framework.DeviceSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds receivers through a DeviceManager for one screen. getDevices keeps every receiver found, or
 * added by the screen, across scans; the listeners hear the end of each scan on the main thread.
 */
public final class DeviceScanner extends BroadcastReceiver
{
	private final Context context;

	private final ArrayList listeners = new ArrayList();

	private final List devices = new ArrayList();

	// made on first use: a screen builds its scanner before it has a context
	private DeviceManager manager = null;

	public DeviceScanner( Context context )
	{
		this.context = context;
	}

	private DeviceManager manager()
	{
		if( manager == null )
			manager = new DeviceManager( context );
		return manager;
	}

	public final void addListener( DeviceSearchListener listener )
	{
		if( listeners.isEmpty() )
			context.registerReceiver( this , new IntentFilter( DeviceSearchListener.ACTION_SEARCH_FINISHED ) );
		listeners.add( listener );
	}

	public final void removeListener( DeviceSearchListener listener )
	{
		// Removing a listener that was never added leaves the registration alone.
		if( listeners.remove( listener ) && listeners.isEmpty() )
			context.unregisterReceiver( this );
	}

	/** The connected network, or null without a network. */
	public final NetworkInfo getCurrentNetwork()
	{
		NetworkInfo info = ( ( ConnectivityManager ) context
				.getSystemService( Context.CONNECTIVITY_SERVICE ) ).getActiveNetworkInfo();

		// A network that exists but is still connecting also yields null.
		return ( info != null && info.isConnected() ) ? info : null;
	}

	public final List getDevices()
	{
		return devices;
	}

	public final boolean isScanning()
	{
		// Does not create the manager, so a scanner that never scanned reports false.
		return manager != null && manager.isSearching();
	}

	public final void startScan()
	{
		manager().startSearch();
	}

	@Override public final void onReceive( Context c , Intent intent )
	{
		// while this scanner's own search runs, the news is another scanner's
		if( isScanning() )
			return;

		List found = manager().getDeviceList();

		// Iterated under the list's lock, so the copy does not interleave with writers that take
		// the same lock.
		synchronized( found )
		{
			for( int i = 0 ; i < found.size() ; i++ )
			{
				DeviceEntity entity = ( DeviceEntity ) found.get( i );
				if( !devices.contains( entity ) )
					devices.add( entity );
			}
		}

		// Listeners hear every accepted broadcast, even when no new device was added.
		for( int i = 0 ; i < listeners.size() ; i++ )
			( ( DeviceSearchListener ) listeners.get( i ) ).onSearchFinished();
	}
}
