/*
 * Parcelable creator for DeviceEntity: it fills a blank entity through readFromParcel and makes
 * typed arrays of the asked size.
 */
package com.X.android.framework;

import android.os.Parcel;
import android.os.Parcelable;

final class DeviceEntityCreator implements Parcelable.Creator
{
	@Override public final Object createFromParcel( Parcel parcel )
	{
		DeviceEntity entity = new DeviceEntity();
		entity.readFromParcel( parcel );
		return entity;
	}

	@Override public final Object[] newArray( int size )
	{
		return new DeviceEntity[size];
	}
}
