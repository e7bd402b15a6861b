/*
 * Callbacks that EventHandler makes for one channel's events; ConnectionManager implements them to
 * pass each event on to every listener it holds.
 */
package com.X.android.framework;

/**
 * Hears a ConnectChannel's events, on the Looper the channel was built on.
 */
public interface ConnectChannelListener
{
	/**
	 * Called once the status is STATUS_CONNECTED and the first heartbeat has been scheduled.
	 */
	void onConnected( ConnectChannel channel );

	/** error is ConnectChannel.CONNECT_ERROR when the receiver could not be reached. */
	void onConnectFailed( ConnectChannel channel , int error );

	/** result is 0 when the password was taken. */
	void onLogin( ConnectChannel channel , int result );

	/** result is 0, or ConnectChannel.SERVER_VERSION_LOW for an older receiver. */
	void onVersionChecked( ConnectChannel channel , int result );

	/** Comes first for every event, once the channel's status is up to date; channel may be null. */
	void onStatusChanged( ConnectChannel channel );
}
