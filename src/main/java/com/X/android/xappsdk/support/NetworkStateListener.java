package com.X.android.xappsdk.support;

public abstract interface NetworkStateListener
{
	public abstract void onInit();

	public abstract void onStatusChanged( int status , NetworkMonitor monitor );

	public abstract void onReady();

	public abstract void onPause2();

	public abstract void onResume2();

	public abstract void onStop2();

	public abstract void onRelease();
}
