/*
 * A plain holder of a Context and one MediaPlayer, shared by whoever plays sounds.
 */
package com.X.android.minisdk.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Holds the one player that sounds are played through; XRemoteApp.playSound replaces it each time.
 */
public final class SoundPlayer
{
	/**
	 * Stays null until a sound has been played. Readers must check for null.
	 */
	public MediaPlayer mediaPlayer = null;

	public final Context context;

	public SoundPlayer( Context context )
	{
		this.context = context;
	}
}
