/*
 * Checks for an app update at most once a day and shows the exit confirmation dialog. checkUpdate
 * posts app info to the server with a shared UpdateResponseHandler, which offers the download.
 * apkPath is fixed at class load from the application context, so this class must not load before
 * XApplication.onCreate.
 */
package com.X.android.xappsdk.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.X.android.minisdk.http.HttpRequest;
import com.X.android.minisdk.http.JsonCallback;
import com.X.android.minisdk.util.AppInfo;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.dialog.MessageDialog;

import java.io.File;

import org.json.JSONObject;

/**
 * 帮助处理更新信息
 */
public final class UpdateHelper
{
	static final String apkPath = new File( XApplication.getAppContext().getExternalFilesDir( null ) ,
			".X_TMP.apk" ).getPath();

	private static JsonCallback updateCallback = new UpdateResponseHandler();

	public static void checkUpdate()
	{
		SharedPreferences prefs = XApplication.getSharedPrefs();

		long timestamp = prefs.getLong( "Last_Check_Update_Time" , 0 );

		// The stored time defaults to 0, so the first call always sends. After a check at time T,
		// calls before T plus one day do nothing.
		if( System.currentTimeMillis() > timestamp + DateUtils.DAY_IN_MILLIS )
		{
			Context c = XApplication.getAppContext();

			String pName = XApplication.getInstance().getPackageName();

			JSONObject params = AppInfo.toJson( c , pName );

			Log.d( "XAppCmd" , "checkUpdate start:" + params.toString() );

			HttpRequest.send( XApplication.getServerUrl() , "downloadapp.php" , params ,
					XApplication.getRequestTimeout() , updateCallback );

			// The time is saved right after sending, whatever the outcome, so a failed request
			// also waits a full day.
			prefs.edit()
					.putLong( "Last_Check_Update_Time" ,
							System.currentTimeMillis() ).commit();
		}
	}

	public static void showExitDialog( Activity activity )
	{
		MessageDialog md = new MessageDialog( activity ,
				( String ) activity.getResources().getText( Strings.exitTitle ) );

		md.setMessage( activity.getResources().getText( Strings.exitMessage ) );

		// Only confirm exits; cancel gets no listener.
		md.setFirstButton( activity.getResources().getText( Strings.confirm ) ,
				new ExitClickListener() );

		md.setThirdButton( activity.getResources().getText( Strings.cancel ) ,
				null );

		md.show();
	}
}
