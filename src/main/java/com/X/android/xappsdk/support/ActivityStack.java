/*
 * Tracks the app's live activities in an unordered set and remembers one current activity, so
 * callers can finish them all at once or show UI on the current one.
 */
package com.X.android.xappsdk.support;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 维护和管理应用程序中活动堆栈对象
 */
public final class ActivityStack
{
	private Set activities = new HashSet();

	private Activity resumedActivity = null;

	private Activity currentActivity = null;

	final Context appContext;

	public ActivityStack( Context context )
	{
		appContext = context;
	}

	public final void finishAll()
	{
		Activity activity = null;

		for( Iterator ite = activities.iterator() ; ite.hasNext() ; )
		{
			activity = ( Activity ) ite.next();

			activity.finish();
		}

		activities.clear();
	}

	/**
	 * Returns false and changes nothing if the activity is already tracked.
	 */
	public final boolean addActivity( Activity activity )
	{
		return activities.add( activity );
	}

	public final boolean clearResumedActivity()
	{
		resumedActivity = null;

		return true;
	}

	public final boolean removeActivity( Activity activity )
	{
		// Removing the current activity also clears it, so getCurrentActivity returns null rather
		// than an activity that is no longer tracked.
		if( currentActivity == activity )
			currentActivity = null;

		return activities.remove( activity );
	}

	public final Activity getCurrentActivity()
	{
		return currentActivity;
	}

	public final boolean setCurrentActivity( Activity activity )
	{
		resumedActivity = activity;
		currentActivity = activity;

		return true;
	}
}
