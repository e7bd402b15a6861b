package com.weibo.net;

import android.os.Bundle;

/**
 * Stand-in for the sharing service library: what an authorization ends in.
 */
public interface v
{
	/** Cancelled by the user. */
	void a();

	/** Granted: access_token and expires_in. */
	void a( Bundle values );

	/** Refused. */
	void a( e error );

	/** The service failed. */
	void a( w exception );
}
