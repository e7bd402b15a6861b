/*
 * Hashes text with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.X.android.minisdk.util;

import java.security.MessageDigest;

public final class Md5Util
{
	/** The lowercase hex MD5 of the text's UTF-8 bytes. */
	public static String md5( String text )
	{
		try
		{
			byte[] digest = MessageDigest.getInstance( "MD5" ).digest( text.getBytes( "UTF-8" ) );
			StringBuilder hex = new StringBuilder();

			for( int i = 0 ; i < digest.length ; i++ )
				hex.append( String.format( "%02x" , Integer.valueOf( digest[i] & 0xff ) ) );

			return hex.toString();
		} catch( Exception e )
		{
			// Every failure is rethrown unchecked, including a null text, whose getBytes call
			// throws inside the try.
			throw new IllegalStateException( e );
		}
	}
}
