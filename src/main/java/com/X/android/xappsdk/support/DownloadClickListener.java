/*
 * Handles the click on the update offer. It shows a downloading notice, reads the download URL
 * from the update response and starts an ApkDownloader that writes to UpdateHelper.apkPath.
 */
package com.X.android.xappsdk.support;

import android.content.Context;
import android.view.View;

import com.X.android.minisdk.util.ApkDownloader;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.dialog.MessageDialog;

import java.net.URL;

import org.json.JSONObject;

final class DownloadClickListener implements View.OnClickListener
{
	private final Context context;

	private final JSONObject response;

	final UpdateResponseHandler handler;

	DownloadClickListener( UpdateResponseHandler h , Context containerActivity ,
			JSONObject jresp )
	{
		handler = h;

		context = containerActivity;
		response = jresp;
	}

	public final void onClick( View v )
	{
		try
		{
			MessageDialog md = new MessageDialog( context ,
					( String ) context.getResources().getText( Strings.downloadingTitle ) );

			md.setFirstButton( context.getResources().getText( Strings.ok ) , null );

			md.show();

			// The notice is shown before the URL is read. A missing "message" field or a malformed
			// URL throws, and the catch below only prints the error.
			String strUrl = response.getString( "message" );

			URL url = new URL( strUrl );

			new ApkDownloader( url , UpdateHelper.apkPath , context ).start();
		} catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
