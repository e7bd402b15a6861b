package com.weibo.net;

import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the sharing service (sign-in and posting). No such service is reachable here: it
 * grants every authorization with a new token, unless a test has set refuse, and a post is
 * printed instead of published.
 */
public class r
{
	private static final r instance = new r();

	public static boolean refuse = false;

	private a token = null;

	public static r a()
	{
		return instance;
	}

	public void a( a accessToken )
	{
		token = accessToken;
	}

	/** Authorizes this app: access_token and expires_in. */
	public Bundle b() throws e
	{
		if( refuse )
			throw new e( "authorization refused" );

		Bundle values = new Bundle();
		values.putString( "access_token" , UUID.randomUUID().toString() );
		values.putString( "expires_in" , "86400" );
		return values;
	}

	/** Posts a status for the signed-in user. */
	public void a( String status )
	{
		System.out.println( "Weibo status posted: " + status + ( token != null ? " (token set)" : "" ) );
	}
}
