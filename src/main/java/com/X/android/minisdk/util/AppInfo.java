/*
 * Reads one installed package's name, versionCode and versionName into a JSONObject in a single
 * static call.
 */
package com.X.android.minisdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONObject;

public final class AppInfo
{
	/**
	 * The package's name, versionCode and versionName, as the server's requests carry them.
	 */
	public static JSONObject toJson( Context context , String packageName )
	{
		// The object is made before the try, so a caller always gets an object back, never null.
		JSONObject json = new JSONObject();

		try
		{
			// Flag 0 asks for no extra package data. For a package that is not installed this
			// throws before any put, so the result is an empty object, {}.
			PackageInfo info = context.getPackageManager().getPackageInfo( packageName , 0 );
			json.put( "packageName" , packageName );
			json.put( "versionCode" , info.versionCode );
			json.put( "versionName" , info.versionName );
		} catch( Exception e )
		{
			// Failures are only printed, so callers must handle missing keys themselves.
			e.printStackTrace();
		}
		return json;
	}
}
