/*
 * Bridges the search thread to broadcast receivers: onSearchFinished sends ACTION_SEARCH_FINISHED
 * limited to the app's own package, where registered DeviceScanner instances pick it up.
 */
package com.X.android.framework;

import android.content.Intent;

/**
 * Tells the app that a search ended, by a broadcast through the manager's context.
 */
final class DeviceSearchAdapter implements DeviceSearchListener
{
	private final DeviceManager manager;

	DeviceSearchAdapter( DeviceManager manager )
	{
		this.manager = manager;
	}

	@Override public final void onSearchFinished()
	{
		Intent intent = new Intent( ACTION_SEARCH_FINISHED );
		intent.setPackage( manager.context.getPackageName() );
		manager.context.sendBroadcast( intent );
	}
}
