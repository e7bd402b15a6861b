/*
 * Builds the process-wide services in onCreate and keeps each in a static field for the static
 * getters, which return null until onCreate has run. Subclasses supply the package name and may
 * call initModules. exitApp undoes startup: it shuts the core down, stops its service and kills
 * the process 500 ms later.
 */
package com.X.android.xappsdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.X.android.framework.core.services.CoreMgrService;
import com.X.android.minisdk.module.ModuleContainer;
import com.X.android.minisdk.module.ModuleManager;
import com.X.android.xappsdk.support.ActivityStack;
import com.X.android.xappsdk.support.CoreManager;
import com.X.android.xappsdk.support.NetworkMonitor;

import java.util.ArrayList;

public abstract class XApplication extends Application
{
	private static ActivityStack activityStack = null;

	public static ActivityStack getActivityStack()
	{
		return activityStack;
	}

	private static ModuleManager moduleManager = null;

	/**
	 * Returns the module manager typed as ModuleContainer; it stays null unless initModules has
	 * been called.
	 */
	public static ModuleContainer getModuleManager()
	{
		return moduleManager;
	}

	private static NetworkMonitor networkMonitor = null;

	public static NetworkMonitor getNetworkMonitor()
	{
		return networkMonitor;
	}

	public static CoreManager coreManager = null;

	public static CoreManager getCoreManager()
	{
		return coreManager;
	}

	private static XApplication instance = null;

	public static XApplication getInstance()
	{
		return instance;
	}

	public static Context getAppContext()
	{
		return instance;
	}

	private static SharedPreferences preferences = null;

	public static SharedPreferences getSharedPrefs()
	{
		return preferences;
	}

	public static String getServerUrl()
	{
		return "http://www.update-host.example";
	}

	public static int getRequestTimeout()
	{
		return 60000;
	}

	/**
	 * This must run on a thread with a Looper, because the no-argument Handler binds to the
	 * calling thread's looper.
	 */
	public static void exitApp()
	{
		getCoreManager().shutdown();

		Intent service = new Intent( getInstance() , CoreMgrService.class );

		getInstance().stopService( service );

		new Handler().postDelayed( new ExitRunnable() , 500 );
	}

	static String logTag = "TAG";

	public static DisplayMetrics displayMetrics;

	@Override public abstract String getPackageName();

	/**
	 * Each list element must be a Class. Modules are added in list order, and init runs once after
	 * all of them.
	 */
	protected final void initModules( String dbName , ArrayList modules )
	{
		moduleManager = new ModuleManager( this , dbName );

		for( int i = 0 ; i < modules.size() ; i++ )
			moduleManager.addModule( ( Class ) modules.get( i ) );

		moduleManager.init();
	}

	@Override public void onCreate()
	{
		super.onCreate();

		// This is set first so that getAppContext and getInstance work for everything created
		// below.
		instance = this;

		activityStack = new ActivityStack( this );

		Context context = getApplicationContext();

		displayMetrics = context.getResources().getDisplayMetrics();

		preferences = getSharedPreferences( "com.X.android.DefaultSharePrefrences" ,
				Context.MODE_PRIVATE );

		coreManager = new CoreManager( this );

		networkMonitor = new NetworkMonitor();

		// The core manager must already exist here, because registerListener fetches it through
		// getCoreManager.
		networkMonitor.registerListener();

		startService( new Intent( this , CoreMgrService.class ) );
	}
}
