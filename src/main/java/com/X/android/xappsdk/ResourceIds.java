package com.X.android.xappsdk;

public final class ResourceIds
{
	public static final int themeId;
	static
	{
		themeId = 2130968576;
	}

}
