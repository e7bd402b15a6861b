package com.X.android.xappsdk;

public final class StyleableAttrs
{
	public static final int[] attrs;
	static
	{
		attrs = new int[]
		{
			2130771968
		};
	}

}
