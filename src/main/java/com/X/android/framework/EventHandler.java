/*
 * Runs on the channel's Looper: each native event message first updates the channel's status,
 * heartbeat or reconnect state, then reaches the listener as onStatusChanged followed by at most
 * one event-specific call. reconnectCount belongs to this handler and only a successful login
 * resets it, so manual connects do not restore the retry budget.
 */
package com.X.android.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Turns the native library's events into the channel's status, its heartbeat, reconnects and the
 * listener's calls. A lost link is connected again, at most MAX_RECONNECTCOUNT times until a login
 * succeeds.
 */
final class EventHandler extends Handler
{
	private final ConnectChannel channel;

	private int reconnectCount = 0;

	EventHandler( ConnectChannel channel , Looper looper )
	{
		super( looper );
		this.channel = channel;
	}

	@Override public final void handleMessage( Message msg )
	{
		// Messages still queued when the channel is released are dropped, so a released channel
		// neither reconnects nor reaches the listener.
		if( channel.mIsReleased )
			return;

		ConnectChannelListener listener = channel.mConnectChannelListener;
		boolean retryFailed = false;

		switch( msg.what )
		{
		case ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_CONNECTED:
			channel.setStatus( ConnectChannel.STATUS_CONNECTED );
			channel.setReconnectFlag( false );
			// Removing before posting keeps a single heartbeat chain even if CONNECTED arrives
			// twice.
			channel.mHeartBeatHandler.removeCallbacks( channel.mHeartBeatRunnable );
			channel.mHeartBeatHandler.postDelayed( channel.mHeartBeatRunnable , ConnectChannel.HEART_BEART_INTERVAL );
			break;
		case ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_CONNECT_FAILED:
			channel.setStatus( ConnectChannel.STATUS_DISCONNECT );
			// A failed automatic reconnect is kept from onConnectFailed; the listener still sees
			// it through onStatusChanged.
			retryFailed = channel.getReconnectFlag();
			channel.setReconnectFlag( false );
			break;
		case ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_DISCONNECTED:
			channel.setStatus( ConnectChannel.STATUS_DISCONNECT );
			channel.mHeartBeatHandler.removeCallbacks( channel.mHeartBeatRunnable );
			// arg1 is 0 when the link was closed on purpose
			if( msg.arg1 != 0 && reconnectCount < ConnectChannel.MAX_RECONNECTCOUNT )
			{
				reconnectCount++;
				// Marks this attempt so that its failure is reported only as a status change.
				channel.setReconnectFlag( true );
				channel.connect( channel.getDeviceEntity() );
			}
			break;
		case ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_LOGIN:
			// A refused login leaves both the status and the retry count as they were.
			if( msg.arg1 == 0 )
			{
				channel.setStatus( ConnectChannel.STATUS_LOGIN );
				reconnectCount = 0;
			}
			break;
		}

		if( listener == null )
			return;

		// the status first, so that the event's own answer (an alert, a dialog) is what stays up
		listener.onStatusChanged( channel );

		// DISCONNECTED and unknown codes have no event-specific call; they reach the listener only
		// through onStatusChanged.
		if( msg.what == ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_CONNECTED )
			listener.onConnected( channel );
		else if( msg.what == ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_CONNECT_FAILED && !retryFailed )
			listener.onConnectFailed( channel , msg.arg1 );
		else if( msg.what == ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_LOGIN )
			listener.onLogin( channel , msg.arg1 );
		else if( msg.what == ConnectChannel.CONNECT_CHANNEL_NOTIFY_ID_SERVER_VERSION_CHECK )
			listener.onVersionChecked( channel , msg.arg1 );
	}
}
