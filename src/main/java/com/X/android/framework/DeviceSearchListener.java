/*
 * Callback for the end of a device search, plus the action that DeviceSearchAdapter broadcasts and
 * DeviceScanner registers for.
 */
package com.X.android.framework;

public interface DeviceSearchListener
{
	/** Broadcast, to the searching app's own package, when a search has ended. */
	String ACTION_SEARCH_FINISHED = "com.X.android.framework.SEARCH_FINISHED";

	/** Called on the search's own thread; a cancelled search does not call it. */
	void onSearchFinished();
}
