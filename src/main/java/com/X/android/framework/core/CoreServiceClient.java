/*
 * Outcomes arrive from CoreServiceHelper's thread through the static current field and are
 * replayed on the main looper to every added listener, in the order they were added. Only the most
 * recently constructed client hears outcomes.
 */
package com.X.android.framework.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * The app's side of the core: it hands the outcome of each check to the listeners, on the main
 * thread.
 */
public final class CoreServiceClient implements Handler.Callback
{
	static final int EVENT_NETWORK_UP = 1;
	static final int EVENT_NO_NETWORK = 2;
	static final int EVENT_WIFI_OFF = 3;
	static final int EVENT_ERROR = 4;

	/**
	 * Set by each constructor and left in place by shutdown; CoreServiceHelper posts to whichever
	 * client it holds when a check ends.
	 */
	static CoreServiceClient current = null;

	private final ArrayList listeners = new ArrayList();

	private final Handler handler;

	public CoreServiceClient( Context context )
	{
		handler = new Handler( context.getMainLooper() , this );
		current = this;
	}

	public final void addListener( CoreListener listener )
	{
		listeners.add( listener );
	}

	public final void shutdown()
	{
		CoreServiceHelper.cancel();
		listeners.clear();
	}

	final void post( int event )
	{
		// event is one of the EVENT_ codes; it travels as the message's what and reaches
		// handleMessage on the main thread.
		handler.sendEmptyMessage( event );
	}

	@Override public final boolean handleMessage( Message msg )
	{
		// the core is idle again before anyone hears the outcome
		CoreServiceHelper.cancel();

		for( int i = 0 ; i < listeners.size() ; i++ )
		{
			CoreListener listener = ( CoreListener ) listeners.get( i );

			// Any code other than the first three, EVENT_ERROR included, becomes onCheckError.
			if( msg.what == EVENT_NETWORK_UP )
				listener.onNetworkUp();
			else if( msg.what == EVENT_NO_NETWORK )
				listener.onNoNetwork();
			else if( msg.what == EVENT_WIFI_OFF )
				listener.onWifiOff();
			else
				listener.onCheckError();
		}
		return true;
	}
}
