/*
 * Callbacks a caller supplies to NetworkMonitor.checkNetwork; status changes carry an integer code
 * and the monitor that reported them.
 */
package com.X.android.xappsdk.support;

public abstract interface NetworkStateListener
{
	public abstract void onInit();

	public abstract void onStatusChanged( int status , NetworkMonitor monitor );

	public abstract void onReady();

	public abstract void onNetworkAvailable();

	public abstract void onCheckCancelled();

	public abstract void onCheckFailed();

	public abstract void onNetworkError();
}
