/*
 * EventHandler starts this chain on connect and removes it on disconnect; run also checks the
 * status itself, so a post that slips through after a drop or release ends the chain without
 * sending.
 */
package com.X.android.framework;

/**
 * Sends the heartbeat every HEART_BEART_INTERVAL ms while the channel is connected and not
 * released.
 */
final class HeartBeatTask implements Runnable
{
	private final ConnectChannel channel;

	HeartBeatTask( ConnectChannel channel )
	{
		this.channel = channel;
	}

	@Override public final void run()
	{
		if( !channel.mIsReleased && channel.getStatus() >= ConnectChannel.STATUS_CONNECTED )
		{
			channel.sendMsg( ConnectChannel.HEART_BEAT_CMD );
			channel.mHeartBeatHandler.postDelayed( this , ConnectChannel.HEART_BEART_INTERVAL );
		}
	}
}
