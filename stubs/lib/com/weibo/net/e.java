package com.weibo.net;

/**
 * Stand-in for the sharing service library: the authorization was refused.
 */
public class e extends Exception
{
	public e( String message )
	{
		super( message );
	}
}
