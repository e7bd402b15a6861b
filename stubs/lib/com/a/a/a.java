package com.a.a;

import android.content.Context;

/**
 * Stand-in for the outside analytics library whose pause and resume hooks ActivityBase calls.
 * No analytics service is reachable here, so the hooks do nothing.
 */
public final class a
{
	/** The screen was paused. */
	public static void a( Context context )
	{
	}

	/** The screen was resumed. */
	public static void b( Context context )
	{
	}
}
