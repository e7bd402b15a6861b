/*
 * Screen for remote mouse and keyboard input. Touches go through MouseTouchListener into a
 * TouchController, whose messages come back through KeyInputListener to forwardInput; typed
 * characters arrive from the KeyBoardReceiverView as onKeyInput. Both paths send commands only for
 * a logged-in device. Keyboard state changes are posted to a KeyboardHandler as messages 1 to 4,
 * from receiver events, the toggle button, onPause and onResume. Mode 1 from the launching intent
 * gives a portrait screen with every control. Any other mode gives landscape with the keyboard
 * button, mouse toolbar, middle button and top bar hidden.
 */
package com.X.android.xremote.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.X.android.framework.ConnectChannel;
import com.X.android.touch.MouseEventListener;
import com.X.android.touch.MouseMessage;
import com.X.android.touch.TouchController;
import com.X.android.xremote.R;
import com.X.android.xremote.view.KeyBoardReceiverView;
import com.X.android.xremote.view.KeyboardInputListener;
import com.X.android.xremote.view.KeyboardMonitorLayout;
import com.X.android.xremote.view.KeyboardVisibilityListener;

public class MouseKeyboardActivity extends XRemoteMainActivityBase implements
    KeyboardInputListener, KeyboardVisibilityListener {
  KeyBoardReceiverView keyBoardReceiver;
  /**
   * Read from the "Mode_Key" extra in onCreate, defaulting to 1 when the extra is missing.
   */
  private int mode = 1;
  InputMethodManager inputMethodManager = null;
  TouchController mouseController = null;
  /**
   * KeyboardClickListener reads it to choose between messages 3 and 4.
   */
  boolean keyboardShown = false;
  MouseEventListener inputListener = new KeyInputListener(this);
  View.OnTouchListener touchListener = new MouseTouchListener(this);
  private View.OnClickListener clickListener = new KeyboardClickListener(
      this);
  /**
   * Receives the keyboard messages 1 to 4 that this class and KeyboardClickListener post.
   */
  Handler handler = new KeyboardHandler(this);

  // only sends when the device is connected far enough to take input
  void forwardInput(MouseMessage message) {
    // The base class sets device from the "CurDeviceKey" extra that XRemoteMainActivity passes.
    if (this.device != null && this.connectionManager.getConnection() != null) {
      // Needs a login; messages sent before it are dropped.
      if ((this.connectionManager.getState(this.device) >= ConnectChannel.STATUS_LOGIN)) {
        this.connectionManager.send(this.device, message.toCommand());
      }
    }
  }

  @Override
  public final void onKeyInput(String ch) {
    // Each typed character becomes a message of type "Keyboard" carrying that character, and goes
    // the same way as mouse input.
    MouseMessage msg = new MouseMessage("Keyboard", ch);
    Log.d("MouseKeyboardActivity", "onKeyInput:" + msg.toCommand());
    forwardInput(msg);
  }

  @Override
  public final void onKeyboardEvent(int event) {
    // The focus maps to handler message 1 and back to message 2; any other event is ignored.
    if (event == KeyBoardReceiverView.EVENT_FOCUSED) {
      handler.sendEmptyMessage(1);
    } else if (event == KeyBoardReceiverView.EVENT_BACK) {
      handler.sendEmptyMessage(2);
    }
  }

  @Override
  public final void onKeyboardHidden() {
    ((ImageView) findViewById(R.id.button_keyboard_ctr))
        .setImageResource(R.drawable.button_key_board_show);
    findViewById(R.id.button_keyboard_ctr).setVisibility(View.VISIBLE);
  }

  @Override
  protected final void updateActionButtons() {
    // Here the online/offline state goes on the top-right button, while XRemoteMainActivity shows
    // it on the top-left one.
    Button button_top_right = (Button) findViewById(R.id.button_top_right);
    if (this.connectionManager.getOnlineCount() > 0) {
      button_top_right.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.icon_online, 0);
      button_top_right.setText(R.string.online);
    } else {
      button_top_right.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.icon_offline, 0);
      button_top_right.setText(R.string.offline);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View contentView = getLayoutInflater().inflate(
        R.layout.mouse_keyboard_layout, null);
    setContentView(contentView);
    ((TextView) findViewById(R.id.text_top_title))
        .setText(R.string.mouse);
    ((Button) findViewById(R.id.button_top_left)).setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.icon_back, 0, 0, 0);
    ((Button) findViewById(R.id.button_top_left))
        .setText(R.string._return);
    ((Button) findViewById(R.id.button_top_left))
        .setGravity(Gravity.CENTER);
    // Both top buttons and the keyboard toggle share one click listener. The three mouse buttons
    // and the pad share one touch listener.
    findViewById(R.id.button_top_left).setOnClickListener(this.clickListener);
    findViewById(R.id.button_top_right).setOnClickListener(this.clickListener);
    findViewById(R.id.button_keyboard_ctr).setOnClickListener(this.clickListener);
    findViewById(R.id.button_left).setOnTouchListener(this.touchListener);
    findViewById(R.id.button_mid).setOnTouchListener(this.touchListener);
    findViewById(R.id.button_right).setOnTouchListener(this.touchListener);
    findViewById(R.id.main_pad).setOnTouchListener(this.touchListener);
    ((KeyboardMonitorLayout) findViewById(R.id.resize_layout))
        .setListener(this);
    // MouseTouchListener calls this controller on every event, so it must exist before any touch;
    // onCreate finishes before the views can deliver input.
    this.mouseController = new TouchController(this);
    this.mouseController.setListener(this.inputListener);
    keyBoardReceiver = (KeyBoardReceiverView) findViewById(R.id.edit_text);
    keyBoardReceiver.setListener(this);
    mode = getIntent().getIntExtra("Mode_Key", 1);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (mode == 1) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      findViewById(R.id.button_keyboard_ctr).setVisibility(View.GONE);
      findViewById(R.id.toolbar_mouse).setVisibility(View.GONE);
      findViewById(R.id.button_mid).setVisibility(View.GONE);
      findViewById(R.id.top).setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    Log.d("MouseKeyboardActivity", "onKeyDown");
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // On pause it posts the same message 3 that the toggle sends while the keyboard is shown.
    handler.sendEmptyMessage(3);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The landscape check matches the modes other than 1 set in onCreate, so only those post
    // message 4, 400 ms after resuming.
    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      handler.sendEmptyMessageDelayed(4,
          400L);
    }
  }
}
