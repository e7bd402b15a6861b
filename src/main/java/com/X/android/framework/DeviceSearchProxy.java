/*
 * start launches run on a new thread, which sends one query and then adds each parsed answer not
 * yet listed to a list shared with callers, until time runs out or cancel is called. cancel clears
 * the volatile flag and closes the socket that run published, which unblocks a waiting receive.
 * The listener is called only when a round runs to its end, and the list keeps its entries across
 * rounds until it is cleared or released.
 */
package com.X.android.framework;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the network for receivers by UDP: "Search:<deviceId>,<brand>" goes to SEARCH_PORT of the
 * search address, and each receiver answers "Device:<id>,<name>,<port>". Answers are taken for
 * SEARCH_TIME ms. The address is the system property xframework.search.address, by default the
 * broadcast address.
 */
public final class DeviceSearchProxy implements Runnable
{
	static final int SEARCH_PORT = 33588;
	static final int SEARCH_TIME = 2000;

	private final String deviceId;

	private final String brand;

	/**
	 * Synchronized because run adds from the search thread while callers read; code that iterates
	 * it should hold the list's own lock.
	 */
	private final List deviceEntityList = Collections.synchronizedList( new ArrayList() );

	private DeviceSearchListener listener = null;

	private volatile DatagramSocket socket = null;

	private volatile boolean searching = false;

	public DeviceSearchProxy( String deviceId , String brand )
	{
		this.deviceId = deviceId;
		this.brand = brand;
	}

	public final void start()
	{
		searching = true;
		new Thread( this , "DeviceSearch" ).start();
	}

	public final void cancel()
	{
		// The flag is cleared before the close, so when the close interrupts a receive, run treats
		// the round as cancelled and does not report it.
		searching = false;
		DatagramSocket s = socket;
		if( s != null )
			s.close();
	}

	public final boolean isSearching()
	{
		return searching;
	}

	public final List getDeviceEntityList()
	{
		return deviceEntityList;
	}

	public final void clearDeviceEntityList()
	{
		deviceEntityList.clear();
	}

	public final void setDeviceSearchListener( DeviceSearchListener listener )
	{
		this.listener = listener;
	}

	public final void release()
	{
		cancel();
		deviceEntityList.clear();
	}

	@Override public final void run()
	{
		try( DatagramSocket s = new DatagramSocket() )
		{
			socket = s;
			s.setBroadcast( true );
			byte[] ask = ( "Search:" + deviceId + "," + brand + "\n" ).getBytes( "UTF-8" );
			InetAddress address = InetAddress.getByName( System.getProperty( "xframework.search.address" , "255.255.255.255" ) );
			s.send( new DatagramPacket( ask , ask.length , address , SEARCH_PORT ) );

			long end = System.currentTimeMillis() + SEARCH_TIME;
			// The time left is recomputed on every pass and must stay positive, since a timeout of
			// 0 would block forever; e.g. an answer at 1500 ms leaves 500 ms for the next receive.
			for( long left ; searching && ( left = end - System.currentTimeMillis() ) > 0 ; )
			{
				DatagramPacket answer = new DatagramPacket( new byte[512] , 512 );
				s.setSoTimeout( ( int ) left );
				try
				{
					s.receive( answer );
				} catch( SocketTimeoutException e )
				{
					break;
				}
				DeviceEntity entity = parse( answer );
				if( entity != null && !deviceEntityList.contains( entity ) )
					deviceEntityList.add( entity );
			}
		} catch( IOException e )
		{
			// Also reached when cancel closes the socket mid-receive; the code below still runs
			// and clears searching.
			Log.d( "DeviceSearchProxy" , "search ended: " + e );
		}

		// searching is still true here only if cancel never ran, so only an uncancelled round
		// calls the listener.
		boolean finished = searching;
		searching = false;
		DeviceSearchListener l = listener;
		if( finished && l != null )
			l.onSearchFinished();
	}

	/** The name may hold commas: the id ends at the first one and the port follows the last. */
	static DeviceEntity parse( DatagramPacket answer ) throws IOException
	{
		String text = new String( answer.getData() , 0 , answer.getLength() , "UTF-8" ).trim();
		int first = text.indexOf( ',' );
		int last = text.lastIndexOf( ',' );
		if( !text.startsWith( "Device:" ) || first < 0 || last <= first )
			return null;

		DeviceEntity entity = new DeviceEntity();
		// e.g. "Device:ab12,Living, Room,8000" gives id "ab12" (the text after the 7-character
		// prefix), name "Living, Room" and port "8000".
		entity.setId( text.substring( 7 , first ) );
		entity.setName( text.substring( first + 1 , last ) );
		entity.setPort( text.substring( last + 1 ) );
		entity.setHost( answer.getAddress().getHostAddress() );
		entity.setNetWorkType( DeviceEntity.DEVICE_TYPE_WIFI );
		return entity;
	}
}
