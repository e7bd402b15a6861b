/*
 * Exposes the loading drawable's resource id through a public static constant.
 */
package com.X.android.xappsdk;

import com.X.android.xremote.R;

public final class ResourceIds
{
	public static final int loadingAnimation;
	static
	{
		loadingAnimation = R.drawable.loading;
	}

}
