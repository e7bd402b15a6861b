/*
 * Service with no binding interface: onBind returns null, so clients can start and stop it but
 * never bind to it.
 */
package com.X.android.framework.core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process alive while the app runs; XApplication starts it and exitApp stops it.
 * The core's work itself is done by CoreServiceHelper and CoreServiceClient.
 */
public class CoreMgrService extends Service
{
	@Override public IBinder onBind( Intent intent )
	{
		return null;
	}
}
