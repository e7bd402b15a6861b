package com.weibo.net;

/**
 * Stand-in for the sharing service library: an access token, with its secret and expiry.
 */
public class a
{
	public final String token;

	public final String secret;

	public long expiresAt = 0L;

	public a( String token , String secret )
	{
		this.token = token;
		this.secret = secret;
	}

	/** Sets the expiry from the service's expires_in, in seconds from now. */
	public void a( String expiresIn )
	{
		expiresAt = System.currentTimeMillis() + 1000L * Long.parseLong( expiresIn );
	}
}
