/*
 * Checks connectivity in two steps through getStatus: first the Wi-Fi link, then, if a host was
 * given, a DNS lookup of that host. The context and host are fixed at construction, and each call
 * looks again, caching nothing.
 */
package com.X.android.minisdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

/**
 * Looks past the connectivity service: the Wi-Fi link must hold an address and, when a host is
 * given, that host must resolve.
 */
public final class ConnectionChecker
{
	/**
	 * The status codes getStatus returns. A lower number means the check got further.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_NO_LINK = 1;
	public static final int STATUS_NO_HOST = 2;

	private final Context context;

	private final String host;

	public ConnectionChecker( Context context , String host )
	{
		this.context = context;
		this.host = host;
	}

	public final int getStatus()
	{
		WifiInfo info = ( ( WifiManager ) context.getSystemService( Context.WIFI_SERVICE ) )
				.getConnectionInfo();

		// An address of 0 means Wi-Fi has no IPv4 address, so a phone on mobile data alone also
		// reports STATUS_NO_LINK here.
		if( info == null || info.getIpAddress() == 0 )
			return STATUS_NO_LINK;

		try
		{
			// With a null host the name lookup is skipped, so an address on the Wi-Fi link alone
			// is enough for STATUS_OK.
			if( host != null )
				InetAddress.getByName( host );
			return STATUS_OK;
		} catch( Exception e )
		{
			// Any failure of the lookup lands here, such as an unknown host, not only a missing
			// network.
			return STATUS_NO_HOST;
		}
	}
}
