/*
 * Pairs a core service client, used for listeners and shutdown, with a service helper, used to
 * start, stop and query the core; both are created from the same context in the constructor.
 */
package com.X.android.xappsdk.support;

import android.content.Context;

import com.X.android.framework.core.CoreListener;
import com.X.android.framework.core.CoreServiceClient;
import com.X.android.framework.core.CoreServiceHelper;

public final class CoreManager
{
	private CoreServiceClient coreService;

	private CoreServiceHelper serviceHelper;

	public CoreManager( Context context )
	{
		coreService = new CoreServiceClient( context );
		serviceHelper = new CoreServiceHelper( context );
	}

	public final void startCore()
	{
		serviceHelper.start();
	}

	public final void addListener( CoreListener listener )
	{
		coreService.addListener( listener );
	}

	public final void stopCore()
	{
		serviceHelper.stop();
	}

	public final int getCoreState()
	{
		return serviceHelper.getState();
	}

	/**
	 * This goes through the client, not the helper; XApplication.exitApp calls it before stopping
	 * the core service.
	 */
	public final void shutdown()
	{
		coreService.shutdown();
	}
}
