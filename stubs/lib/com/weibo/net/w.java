package com.weibo.net;

/**
 * Stand-in for the sharing service library: the service could not do what was asked.
 */
public class w extends Exception
{
	public w( String message )
	{
		super( message );
	}
}
