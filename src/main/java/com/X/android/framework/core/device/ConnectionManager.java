/*
 * Holds one ConnectChannel in static fields, tied to the Application it was made for, and acts as
 * that channel's only listener, copying each event to the static listener list that every instance
 * shares. Per-device calls act only when the device equals the channel's current device and the
 * link is at least connected. The pending flag records whether a connect or login still waits for
 * the receiver, and getPendingCount reports it.
 */
package com.X.android.framework.core.device;

import android.app.Activity;
import android.app.Application;

import com.X.android.framework.ConnectChannel;
import com.X.android.framework.ConnectChannelListener;
import com.X.android.framework.DeviceEntity;

import java.util.ArrayList;

/**
 * The one connection to a receiver that all screens of the running app share. Each screen builds
 * its own manager, and every manager's listeners hear the shared channel's events.
 */
public final class ConnectionManager implements ConnectChannelListener
{
	private static ConnectChannel channel = null;

	// the app the channel was made for: a new start of the app begins without a connection
	private static Application channelOwner = null;

	/**
	 * Static, so a listener stays registered across screens until removeListener is called for it.
	 */
	private static final ArrayList listeners = new ArrayList();

	// a connect or login is waiting for the receiver's answer
	private static boolean pending = false;

	private final Activity screen;

	public ConnectionManager( Activity screen )
	{
		this.screen = screen;
	}

	private ConnectChannel channel()
	{
		// Compares Application instances by identity; a channel made for another instance reads as
		// absent, here and in every method built on this one.
		return channelOwner == screen.getApplication() ? channel : null;
	}

	/** The listener hears the current status at once, then every event. */
	public final void addListener( ConnectChannelListener listener )
	{
		listeners.add( listener );
		listener.onStatusChanged( channel() );
	}

	public final void removeListener( ConnectChannelListener listener )
	{
		listeners.remove( listener );
	}

	/** Drops any earlier link; the channel is made on first use, on the calling Looper thread. */
	public final void connect( DeviceEntity device )
	{
		if( channel() == null )
		{
			// The leftover channel from another Application instance is released before it is
			// replaced.
			if( channel != null )
				channel.release();
			channel = new ConnectChannel();
			channelOwner = screen.getApplication();
			channel.setConnectChannelListener( this );
		}
		// pending then stays set through CONNECTED and a successful login, and is cleared by a
		// failure, a drop, a refused password or the version check.
		pending = true;
		channel.connect( device );
	}

	public final void login( DeviceEntity device , String password )
	{
		// Does nothing, pending included, unless device is the current device and the link is at
		// least connected.
		if( getState( device ) >= ConnectChannel.STATUS_CONNECTED )
		{
			pending = true;
			channel.login( password );
		}
	}

	public final void disconnect( DeviceEntity device )
	{
		if( getState( device ) >= ConnectChannel.STATUS_CONNECTED )
			channel.disconnect();
	}

	public final void send( DeviceEntity device , String text )
	{
		if( getState( device ) >= ConnectChannel.STATUS_CONNECTED )
			channel.sendMsg( text );
	}

	public final ConnectChannel getConnection()
	{
		return channel();
	}

	public final DeviceEntity getCurrentDevice()
	{
		return channel() != null ? channel.getDeviceEntity() : null;
	}

	/** STATUS_DISCONNECT (1), STATUS_CONNECTED (2) or STATUS_LOGIN (3). */
	public final int getState( DeviceEntity device )
	{
		if( device == null || !device.equals( getCurrentDevice() ) )
			return ConnectChannel.STATUS_DISCONNECT;
		// Math.max lifts any lower channel status to STATUS_DISCONNECT.
		return Math.max( channel.getStatus() , ConnectChannel.STATUS_DISCONNECT );
	}

	public final int getConnectedCount()
	{
		// At most one, as there is only one channel; e.g. a logged-in channel counts 1 here and 1
		// in getOnlineCount.
		return getState( getCurrentDevice() ) >= ConnectChannel.STATUS_CONNECTED ? 1 : 0;
	}

	public final int getOnlineCount()
	{
		return getState( getCurrentDevice() ) >= ConnectChannel.STATUS_LOGIN ? 1 : 0;
	}

	public final int getPendingCount()
	{
		return pending ? 1 : 0;
	}

	private static ConnectChannelListener[] listeners()
	{
		// A snapshot, so a listener may add or remove listeners during a callback without
		// upsetting the loop.
		return ( ConnectChannelListener[] ) listeners.toArray( new ConnectChannelListener[listeners.size()] );
	}

	@Override public final void onConnected( ConnectChannel c )
	{
		ConnectChannelListener[] all = listeners();
		for( int i = 0 ; i < all.length ; i++ )
			all[i].onConnected( c );
	}

	@Override public final void onConnectFailed( ConnectChannel c , int error )
	{
		pending = false;
		ConnectChannelListener[] all = listeners();
		for( int i = 0 ; i < all.length ; i++ )
			all[i].onConnectFailed( c , error );
	}

	@Override public final void onLogin( ConnectChannel c , int result )
	{
		// a refused password waits for the user, not for the receiver
		pending = result == 0;
		ConnectChannelListener[] all = listeners();
		for( int i = 0 ; i < all.length ; i++ )
			all[i].onLogin( c , result );
	}

	@Override public final void onVersionChecked( ConnectChannel c , int result )
	{
		pending = false;
		ConnectChannelListener[] all = listeners();
		for( int i = 0 ; i < all.length ; i++ )
			all[i].onVersionChecked( c , result );
	}

	@Override public final void onStatusChanged( ConnectChannel c )
	{
		// onStatusChanged comes before every event, so a status below connected clears pending
		// before any failure callback runs.
		if( getConnectedCount() == 0 )
			pending = false;
		ConnectChannelListener[] all = listeners();
		for( int i = 0 ; i < all.length ; i++ )
			all[i].onStatusChanged( c );
	}
}
