/*
 * send joins serverUrl and path with a slash and starts one thread per call. run then executes
 * twice on the same object: first it does the POST and stores response or failure, then on the
 * main looper it hands that result to the callback. Whether either field is set is what tells the
 * two passes apart.
 */
package com.X.android.minisdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts JSON to a server on a thread of its own. A 2xx answer's JSON goes to onSuccess; any other
 * answer's "message", or the error, goes to onFailure.
 */
public final class HttpRequest implements Runnable
{
	private final String url;

	private final JSONObject params;

	private final int timeout;

	private final JsonCallback callback;

	/**
	 * Bound to the main looper when made, so send may be called from any thread.
	 */
	private final Handler handler = new Handler( Looper.getMainLooper() );

	private JSONObject response = null;

	private String failure = null;

	private HttpRequest( String url , JSONObject params , int timeout , JsonCallback callback )
	{
		this.url = url;
		this.params = params;
		this.timeout = timeout;
		this.callback = callback;
	}

	public static void send( String serverUrl , String path , JSONObject params , int timeout ,
			JsonCallback callback )
	{
		new Thread( new HttpRequest( serverUrl + "/" + path , params , timeout , callback ) ).start();
	}

	/**
	 * Runs twice: first on the request's thread, which asks the server and posts this back, then on
	 * the main thread, which hands the answer to the callback.
	 */
	@Override public final void run()
	{
		if( response != null || failure != null )
		{
			if( response != null )
				callback.onSuccess( response );
			else
				callback.onFailure( failure );
			return;
		}

		try
		{
			HttpURLConnection conn = ( HttpURLConnection ) new URL( url ).openConnection();
			conn.setConnectTimeout( timeout );
			conn.setReadTimeout( timeout );
			conn.setDoOutput( true );
			conn.setRequestMethod( "POST" );
			conn.setRequestProperty( "Content-Type" , "application/json; charset=utf-8" );

			try( OutputStream out = conn.getOutputStream() )
			{
				out.write( params.toString().getBytes( "UTF-8" ) );
			}

			int code = conn.getResponseCode();
			// Codes of 400 and up read the error stream, which may be null, hence the check below.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();

			if( in != null )
			{
				byte[] buffer = new byte[4096];

				for( int n ; ( n = in.read( buffer ) ) > 0 ; )
					body.write( buffer , 0 , n );
				in.close();
			}

			String text = body.toString( "UTF-8" );

			// Only 2xx succeeds; e.g. a 404 with body {"message":"not found"} yields "not found",
			// and a plain-text 500 yields "HTTP 500".
			if( code / 100 == 2 )
				response = new JSONObject( text );
			else
				failure = text.startsWith( "{" ) ? new JSONObject( text ).optString( "message" , "HTTP " + code ) : "HTTP " + code;
		} catch( Exception e )
		{
			// Also catches a reply that is not valid JSON, a 2xx one included, so the callback
			// still gets a failure.
			failure = e.toString();
		}
		// Posting this runs it again on the main thread, where the field that is set picks the
		// callback method.
		handler.post( this );
	}
}
