/*
 * Describes one device as string fields (id, name, password, host, port, network type) plus a Long
 * last-active time. It can travel in a Parcel or a Bundle, and both carry the same seven fields.
 * The factory methods start from the default constructor and then overwrite every field. Equality
 * and hashing look only at host and id.
 */
package com.X.android.framework;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class DeviceEntity
  implements Parcelable
{
  /**
   * Parcelable requires this static creator for rebuilding entities from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new DeviceEntityCreator();
  public static final String DEFAULT_PASSWORD = "888";
  public static final String DEVICE_HOST_KEY = "Host";
  public static final String DEVICE_ID_KEY = "Id";
  public static final String DEVICE_LASTACTIVETIME_KEY = "LastActiveTime";
  public static final String DEVICE_NAME_KEY = "Name";
  public static final String DEVICE_NETWOTKTYPE_KEY = "NetWorkType";
  public static final String DEVICE_PASSWORD_KEY = "Password";
  public static final String DEVICE_PORT_KEY = "Port";
  public static final String DEVICE_TYPE_BLUETOOTH = "Bluetooth";
  public static final String DEVICE_TYPE_WIFI = "WIFI";
  public static final String DEVICE_TYPT_NONE = "NONE";
  private static final String TAG = "DeviceEntity";
  private String mId = null;
  private String mName = null;
  private String mPassword = null;
  private String mHost = null;
  private String mPort = null;
  private String mNetWorkType = null;
  private Long mLastActiveTime = null;

  /**
   * Defaults: the password equals DEFAULT_PASSWORD, the port is "33589", the network type equals
   * DEVICE_TYPT_NONE and the time is 0, so no field starts null.
   */
  public DeviceEntity()
  {
    this.mId = "";
    this.mName = "";
    this.mPassword = "888";
    this.mHost = "";
    this.mPort = "33589";
    this.mNetWorkType = "NONE";
    this.mLastActiveTime = Long.valueOf(0L);
  }

  /**
   * A key missing from the Bundle gives null for the string fields and 0 for LastActiveTime,
   * because getLong defaults to 0.
   */
  protected DeviceEntity(Bundle bundle)
  {
    this.mId = bundle.getString("Id");
    this.mName = bundle.getString("Name");
    this.mPassword = bundle.getString("Password");
    this.mHost = bundle.getString("Host");
    this.mPort = bundle.getString("Port");
    this.mNetWorkType = bundle.getString("NetWorkType");
    this.mLastActiveTime = Long.valueOf(bundle.getLong("LastActiveTime"));
  }

  /**
   * Fields are read in the order writeToParcel writes them.
   */
  private DeviceEntity(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  /**
   * Copying references is enough here, since String and Long are immutable.
   */
  public DeviceEntity(DeviceEntity entity)
  {
    this.mId = entity.mId;
    this.mName = entity.mName;
    this.mPassword = entity.mPassword;
    this.mHost = entity.mHost;
    this.mPort = entity.mPort;
    this.mNetWorkType = entity.mNetWorkType;
    this.mLastActiveTime = entity.mLastActiveTime;
  }

  /**
   * Every default is overwritten, so null arguments end up as null fields.
   */
  private static DeviceEntity createDeviceEntity(String id, String name, String password, String host, String port, String netWorkType, Long lastActiveTime)
  {
    DeviceEntity entity = new DeviceEntity();
    entity.mId = id;
    entity.mName = name;
    entity.mHost = host;
    entity.mPort = port;
    entity.mPassword = password;
    entity.mNetWorkType = netWorkType;
    entity.mLastActiveTime = lastActiveTime;
    return entity;
  }

  public static final DeviceEntity createFromBundle(Bundle bundle)
  {
    return (bundle != null) ? new DeviceEntity(bundle) : null;
  }

  /**
   * Builds the same entity as createUpdateDeviceEntity.
   */
  public static DeviceEntity createQueryDeviceEntity(String id, String name, String password, String host, String port, String netWorkType, Long lastActiveTime)
  {
    return createDeviceEntity(id, name, password, host, port, netWorkType, lastActiveTime);
  }

  public static DeviceEntity createUpdateDeviceEntity(String id, String name, String password, String host, String port, String netWorkType, Long lastActiveTime)
  {
    return createDeviceEntity(id, name, password, host, port, netWorkType, lastActiveTime);
  }

  @Override
  public final int describeContents()
  {
    return 0;
  }

  /**
   * Name, password, port, type and time are ignored: two entities with the same host and id but
   * different names are equal. This entity's host and id must be non-null.
   */
  @Override
  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    if (!(other instanceof DeviceEntity))
      return false;
    return this.mHost.equals(((DeviceEntity)other).mHost) && this.mId.equals(((DeviceEntity)other).mId);
  }

  @Override
  public final int hashCode()
  {
    // Combines only the fields equals compares, so equal entities hash alike: 31 × host hash + id
    // hash.
    return 31 * this.mHost.hashCode() + this.mId.hashCode();
  }

  /**
   * Uses the same keys the Bundle constructor reads. The last-active time must be non-null for
   * longValue to succeed.
   */
  public final Bundle extractBundle()
  {
    Bundle bundle = new Bundle();
    bundle.putString("Id", this.mId);
    bundle.putString("Name", this.mName);
    bundle.putString("Password", this.mPassword);
    bundle.putString("Host", this.mHost);
    bundle.putString("Port", this.mPort);
    bundle.putString("NetWorkType", this.mNetWorkType);
    bundle.putLong("LastActiveTime", this.mLastActiveTime.longValue());
    return bundle;
  }

  public final String getHost()
  {
    return this.mHost;
  }

  public final String getId()
  {
    return this.mId;
  }

  public final Long getLastActiveTime()
  {
    return this.mLastActiveTime;
  }

  public final String getName()
  {
    return this.mName;
  }

  public final String getNetWorkType()
  {
    return this.mNetWorkType;
  }

  public final String getPassword()
  {
    return this.mPassword;
  }

  public final String getPort()
  {
    return this.mPort;
  }

  /**
   * The read order must match writeToParcel field for field, or the values shift into the wrong
   * fields.
   */
  public final void readFromParcel(Parcel parcel)
  {
    this.mId = parcel.readString();
    this.mName = parcel.readString();
    this.mPassword = parcel.readString();
    this.mHost = parcel.readString();
    this.mPort = parcel.readString();
    this.mNetWorkType = parcel.readString();
    this.mLastActiveTime = Long.valueOf(parcel.readLong());
  }

  public final void setHost(String host)
  {
    this.mHost = host;
  }

  public final void setId(String id)
  {
    this.mId = id;
  }

  public final void setLastActiveTime(Long lastActiveTime)
  {
    this.mLastActiveTime = lastActiveTime;
  }

  public final void setName(String name)
  {
    this.mName = name;
  }

  public final void setNetWorkType(String netWorkType)
  {
    this.mNetWorkType = netWorkType;
  }

  public final void setPassword(String password)
  {
    this.mPassword = password;
  }

  public final void setPort(String port)
  {
    this.mPort = port;
  }

  /**
   * Write order: Id, Name, Password, Host, Port, NetWorkType, then the time as a primitive long,
   * which needs a non-null mLastActiveTime.
   */
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.mId);
    parcel.writeString(this.mName);
    parcel.writeString(this.mPassword);
    parcel.writeString(this.mHost);
    parcel.writeString(this.mPort);
    parcel.writeString(this.mNetWorkType);
    parcel.writeLong(this.mLastActiveTime.longValue());
  }
}
