/*
 * A thread that copies the URL's stream into the file at path, then opens the file with an
 * ACTION_VIEW intent typed as a package archive so that the system installer takes over. A
 * download error is printed and ends the thread without starting anything.
 */
package com.X.android.minisdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a new build to path, then hands it to the package installer.
 */
public final class ApkDownloader extends Thread
{
	private final URL url;

	private final String path;

	private final Context context;

	public ApkDownloader( URL url , String path , Context context )
	{
		this.url = url;
		this.path = path;
		this.context = context;
	}

	@Override public final void run()
	{
		File file = new File( path );

		try( InputStream in = url.openStream() ; OutputStream out = new FileOutputStream( file ) )
		{
			byte[] buffer = new byte[8192];

			for( int n ; ( n = in.read( buffer ) ) > 0 ; )
				out.write( buffer , 0 , n );
		} catch( Exception e )
		{
			e.printStackTrace();
			return;
		}

		Intent install = new Intent( Intent.ACTION_VIEW );
		install.setDataAndType( Uri.fromFile( file ) , "application/vnd.android.package-archive" );
		// Required when starting an activity from a context that is not an Activity.
		install.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		context.startActivity( install );
	}
}
