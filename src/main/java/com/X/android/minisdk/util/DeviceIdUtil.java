/*
 * Returns a device id, preferring the system ANDROID_ID and otherwise a random UUID kept in a
 * private preferences file.
 */
package com.X.android.minisdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public final class DeviceIdUtil
{
	/**
	 * The phone's ANDROID_ID, or, where it has none, an id made once and kept in preferences.
	 */
	public static String getDeviceId( Context context )
	{
		String id = Settings.Secure.getString( context.getContentResolver() , Settings.Secure.ANDROID_ID );

		// An empty ANDROID_ID is treated the same as a missing one.
		if( id == null || id.length() == 0 )
		{
			SharedPreferences prefs = context.getSharedPreferences( "DeviceId" , Context.MODE_PRIVATE );
			// Reading first means the UUID is made only on the first call that needs it. Later
			// calls return the stored value.
			id = prefs.getString( "Id" , null );

			if( id == null )
			{
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the id is saved before it is returned. If
				// ANDROID_ID appears later, that value is returned instead of the stored one.
				prefs.edit().putString( "Id" , id ).commit();
			}
		}
		return id;
	}
}
