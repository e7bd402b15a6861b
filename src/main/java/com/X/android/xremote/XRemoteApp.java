/*
 * On start, the remote app registers DeviceEntity under the database name xcontrol.db and sets up
 * the shared sound player and audio manager that playSound uses. playSound depends on onCreate
 * having run, since both static fields are null before it.
 */
package com.X.android.xremote;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.X.android.framework.DeviceEntity;
import com.X.android.minisdk.util.SoundPlayer;
import com.X.android.xappsdk.XApplication;

import java.util.ArrayList;

public class XRemoteApp extends XApplication {
  public static AudioManager audioManager;
  public static SoundPlayer soundManager;

  @Override
  public String getPackageName() {
    return "com.X.android.xremote";
  }

  @Override
  public void onCreate() {
    super.onCreate();

    ArrayList<Class<?>> entityClassList = new ArrayList<Class<?>>();
    entityClassList.add(DeviceEntity.class);
    initModules("xcontrol.db", entityClassList);

    XRemoteApp.soundManager = new SoundPlayer(this);

    XRemoteApp.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
  }

  public static void playSound(int soundId) {
    // Each sound first sets the music stream to volume index 2 with no flags, so no volume UI is
    // shown.
    XRemoteApp.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2,
        0);
    SoundPlayer soundManager = XRemoteApp.soundManager;
    // Releasing the previous player keeps at most one MediaPlayer alive, so a sound still playing
    // is cut off by the next one.
    if (soundManager.mediaPlayer != null) {
      soundManager.mediaPlayer.release();
      soundManager.mediaPlayer = null;
    }
    soundManager.mediaPlayer = MediaPlayer.create(soundManager.context,
        soundId);
    soundManager.mediaPlayer.start();
  }
}
