/*
 * Logs an error-level exit message, then kills the current process immediately.
 */
package com.X.android.xappsdk;

import android.util.Log;

final class ExitRunnable implements Runnable
{
	public final void run()
	{

		Log.e( XApplication.logTag , "exit" );

		android.os.Process.killProcess( android.os.Process.myPid() );
	}
}
