/*
 * Result callbacks for HttpRequest; one of the two is called per request, on the main looper.
 */
package com.X.android.minisdk.http;

import org.json.JSONObject;

/**
 * The answer to an HttpRequest, delivered on the main thread.
 */
public abstract class JsonCallback
{
	public abstract void onSuccess( JSONObject response );

	public abstract void onFailure( String message );
}
