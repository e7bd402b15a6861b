package com.X.android.framework.core;

/**
 * Outcomes of the core's network check, delivered on the main thread once the core is idle again.
 */
public interface CoreListener
{
	/** A network is up. */
	void onNetworkUp();

	/** Wi-Fi is on, but no network was joined in time. */
	void onNoNetwork();

	/** Wi-Fi stayed off, so no network came up. */
	void onWifiOff();

	/** The check itself failed. */
	void onCheckError();
}
