package com.X.android.xremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.X.android.StandIn;
import com.X.android.Ui;
import com.X.android.xappsdk.ui.ConnectActivity;
import com.X.android.xremote.ui.MouseKeyboardActivity;
import com.X.android.xremote.ui.XRemoteMainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MouseKeyboardTest {
  private long downTime;

  @Before
  public void setUp() {
    Ui.network(true);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
  }

  @After
  public void closeScreens() {
    Ui.closeAll();
  }

  private void touch(Activity screen, int id, int action, float x, float y) {
    if (action == MotionEvent.ACTION_DOWN) {
      downTime = SystemClock.uptimeMillis();
    }
    screen.findViewById(id).dispatchTouchEvent(
        MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
  }

  private void tap(Activity screen, int id) {
    touch(screen, id, MotionEvent.ACTION_DOWN, 50, 50);
    touch(screen, id, MotionEvent.ACTION_UP, 50, 50);
  }

  @Test
  public void padButtonsAndKeyboardReachTheReceiver() throws Exception {
    try (StandIn receiver = StandIn.receiver("--name", "Study-PC")) {
      ActivityController<XRemoteMainActivity> menu = Ui.start(XRemoteMainActivity.class, new Intent());
      Ui.connect(menu);
      Ui.click(menu.get(), R.id.btn_mouse);
      MouseKeyboardActivity pad = (MouseKeyboardActivity) Ui.open(menu).get();
      assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, pad.getRequestedOrientation());

      touch(pad, R.id.main_pad, MotionEvent.ACTION_DOWN, 100, 100);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_MOVE, 140, 100);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_UP, 140, 100);
      receiver.await("MouseMove:40,0 -> pointer 1000,540");
      Ui.idleFor(400);
      tap(pad, R.id.main_pad);
      Ui.idleFor(400);
      receiver.await("MouseLeftClick:");
      tap(pad, R.id.main_pad);
      Ui.idleFor(50);
      tap(pad, R.id.main_pad);
      receiver.await("MouseDoubleClick:");
      Ui.idleFor(400);

      touch(pad, R.id.main_pad, MotionEvent.ACTION_DOWN, 100, 100);
      Ui.idleFor(1000);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_MOVE, 130, 120);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_UP, 130, 120);
      receiver.await("MouseSelectDown:");
      receiver.await("MouseMove:30,20 -> pointer 1030,560");
      receiver.await("MouseSelectUp:");
      touch(pad, R.id.button_left, MotionEvent.ACTION_DOWN, 50, 50);
      Ui.idleFor(1000);
      touch(pad, R.id.button_left, MotionEvent.ACTION_UP, 50, 50);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_DOWN, 100, 100);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_MOVE, 120, 100);
      touch(pad, R.id.main_pad, MotionEvent.ACTION_UP, 120, 100);
      receiver.await("MouseMove:20,0 -> pointer 1050,560");
      assertEquals(1, receiver.lines().stream().filter(line -> line.contains("MouseSelectDown")).count());

      tap(pad, R.id.button_right);
      Ui.idleFor(400);
      receiver.await("MouseRightClick:");
      AudioManager audio = (AudioManager) pad.getSystemService(Context.AUDIO_SERVICE);
      assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
      assertNotNull(XRemoteApp.soundManager.mediaPlayer);
      tap(pad, R.id.button_mid);
      Ui.idleFor(400);
      receiver.await("MouseMidClick:");
      touch(pad, R.id.button_mid, MotionEvent.ACTION_DOWN, 50, 100);
      touch(pad, R.id.button_mid, MotionEvent.ACTION_MOVE, 50, 80);
      receiver.await("MouseMidMove:-20");

      ((EditText) pad.findViewById(R.id.edit_text)).append("hello");
      receiver.await("Keyboard:hello");
      InputConnection input = pad.findViewById(R.id.edit_text).onCreateInputConnection(new EditorInfo());
      for (String composing : new String[] {"w", "wo", "wor"}) {
        input.setComposingText(composing, 1);
      }
      input.commitText("word", 1);
      receiver.await("Keyboard:word");
      assertEquals(1, receiver.lines().stream().filter(line -> line.contains("Keyboard:w")).count());
      InputMethodManager keyboard = (InputMethodManager) pad.getSystemService(Context.INPUT_METHOD_SERVICE);
      Ui.click(pad, R.id.button_keyboard_ctr);
      assertTrue(shadowOf(keyboard).isSoftInputVisible());
      Ui.click(pad, R.id.button_keyboard_ctr);
      assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
  }

  @Test
  public void keyboardModeIsLandscapeWithTheKeyboardUpAndTheTopButtonsGoBack() throws Exception {
    ActivityController<XRemoteMainActivity> menu = Ui.start(XRemoteMainActivity.class, new Intent());
    shadowOf(menu.get()).clearNextStartedActivities();
    Ui.click(menu.get(), R.id.btn_keyboard);
    ActivityController<MouseKeyboardActivity> pad = Ui.open(menu);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, pad.get().getRequestedOrientation());
    assertEquals(View.GONE, pad.get().findViewById(R.id.toolbar_mouse).getVisibility());
    Ui.idleFor(400);
    InputMethodManager keyboard = (InputMethodManager) pad.get().getSystemService(Context.INPUT_METHOD_SERVICE);
    assertTrue(shadowOf(keyboard).isSoftInputVisible());
    tap(pad.get(), R.id.main_pad);
    Ui.idleFor(400);

    Ui.click(pad.get(), R.id.button_top_left);
    Ui.back(pad, menu);
    assertNull(shadowOf(menu.get()).getNextStartedActivity());
    Ui.click(menu.get(), R.id.btn_mouse);
    pad = Ui.open(menu);
    Ui.click(pad.get(), R.id.button_top_right);
    Ui.back(pad, menu);
    assertEquals(ConnectActivity.class.getName(),
        shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());
  }
}
