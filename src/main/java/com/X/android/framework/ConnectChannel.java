/*
 * Wraps a native connection to one device: each public action records what it needs and then calls
 * a native method, and the native side reports results through the static postEventFromNative.
 * Those reports are turned into Messages on an EventHandler bound to the constructing thread's
 * Looper, or to the main Looper when that thread has none, so listeners run on that thread. The
 * constructor must run native_init before native_setup(this). Status and the reconnect flag are
 * package-level state that other classes read and set.
 */
package com.X.android.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

public class ConnectChannel
{
  static final int CONNECT_CHANNEL_NOTIFY_ID_CONNECTED = 1;
  static final int CONNECT_CHANNEL_NOTIFY_ID_CONNECT_FAILED = 2;
  static final int CONNECT_CHANNEL_NOTIFY_ID_DISCONNECTED = 3;
  static final int CONNECT_CHANNEL_NOTIFY_ID_LOGIN = 4;
  private static final int CONNECT_CHANNEL_NOTIFY_ID_NONE = 0;
  private static final int CONNECT_CHANNEL_NOTIFY_ID_QUERY_ACK = 5;
  static final int CONNECT_CHANNEL_NOTIFY_ID_SERVER_VERSION_CHECK = 6;
  public static final int CONNECT_ERROR = -36;
  static final int HEART_BEART_INTERVAL = 5000;
  static final String HEART_BEAT_CMD = "Heartbeat:\n";
  public static final int MAX_RECONNECTCOUNT = 1;
  public static final int SERVER_VERSION_LOW = -50;
  public static final int STATUS_CONNECTED = 2;
  public static final int STATUS_CUSTOM_START = 4;
  public static final int STATUS_DISCONNECT = 1;
  public static final int STATUS_LOGIN = 3;
  private static final String TAG = "ConnectChannel";
  ConnectChannelListener mConnectChannelListener;
  DeviceEntity mDevice;
  private EventHandler mEventHandler;
  boolean mIsReleased = false;
  // Used by the native library
  private int mNativeContext;
  private boolean mReconnecting = false;
  int mStatus;
  /**
   * The task is given this channel, and the handler below decides which thread it runs on.
   */
  final Runnable mHeartBeatRunnable = new HeartBeatTask(this);
  /** On the constructing thread's Looper, or on the main Looper when that thread has none. */
  final Handler mHeartBeatHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());

  /**
   * Loads the native library when the class is first initialised, before any native method here
   * can be called.
   */
  static
  {
    System.loadLibrary("xframework");
  }

  public ConnectChannel()
  {
    Log.d("ConnectChannel", "Id:" + Process.myTid());

    // Uses the same Looper choice as the heartbeat handler; if no Looper is found the handler
    // stays null and native events are dropped.
    EventHandler eventHandler;
    Looper looper = Looper.myLooper();
    if (looper != null)
    {
      eventHandler = new EventHandler(this, looper);
    }
    else
    {
      Looper mainLooper = Looper.getMainLooper();
      eventHandler = (mainLooper != null) ? new EventHandler(this, mainLooper) : null;
    }
    this.mEventHandler = eventHandler;

    // Order matters: native state is initialised before this object is registered with it.
    native_init();
    native_setup(this);
  }

  private native void native_connect(DeviceEntity entity);

  private native void native_init();

  private native void native_login(String password);

  private native void native_release();

  private native void native_sendMsg(String msg);

  private native void native_setup(Object channel);

  /**
   * Hands a native event to the handler's thread: what, arg1, arg2 and obj become the Message
   * fields unchanged, and a null channel or handler silently drops the event.
   */
  private static void postEventFromNative(Object channelRef, int what, int arg1, int arg2, Object obj)
  {
    ConnectChannel channel = (ConnectChannel)channelRef;
    if ((channel == null) || (channel.mEventHandler == null))
      return;

    channel.mEventHandler.sendMessage(channel.mEventHandler.obtainMessage(what, arg1, arg2, obj));
  }

  public void connect(DeviceEntity entity)
  {
    // Stores a copy, so the caller's later changes to its own entity don't reach the stored
    // device.
    this.mDevice = new DeviceEntity(entity);

    native_connect(mDevice);
  }

  public native void disconnect();

  public DeviceEntity getDeviceEntity()
  {
    return this.mDevice;
  }

  boolean getReconnectFlag()
  {
    return this.mReconnecting;
  }

  public int getStatus()
  {
    return this.mStatus;
  }

  public void login(String pwd)
  {
    // Needs connect to have run first, since mDevice is null until then and setPassword would
    // throw.
    this.mDevice.setPassword(pwd);
    native_login(pwd);
  }

  public void release()
  {
    // The flag is set before native release.
    this.mIsReleased = true;
    native_release();
  }

  public void sendMsg(String msg)
  {
    native_sendMsg(msg);
  }

  public void setConnectChannelListener(ConnectChannelListener listener)
  {
    this.mConnectChannelListener = listener;
  }

  void setReconnectFlag(boolean isReconnect)
  {
    this.mReconnecting = isReconnect;
  }

  void setStatus(int status)
  {
    this.mStatus = status;
  }
}
