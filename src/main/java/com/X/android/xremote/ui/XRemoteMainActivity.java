/*
 * Main menu of the remote app. It opens the connect screen on first creation and whenever the
 * mouse/keyboard screen returns CMD_KEY 1, and keeps the device the connect screen returns. It
 * launches the mouse/keyboard screen with the current device and a mode. Request code 1 is the
 * connect screen and 2 the mouse/keyboard screen, and both results come back through
 * onActivityResult.
 */
package com.X.android.xremote.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.X.android.framework.DeviceEntity;
import com.X.android.xappsdk.support.UpdateHelper;
import com.X.android.xappsdk.ui.ConnectActivity;
import com.X.android.xremote.R;

public class XRemoteMainActivity extends XRemoteMainActivityBase {
  /**
   * One MainClickListener serves the two top buttons and both menu buttons.
   */
  View.OnClickListener clickListener = new MainClickListener(this);

  void openMouseKeyboard(int mode) {
    Intent intent = new Intent(this, MouseKeyboardActivity.class);
    // The device goes under "CurDeviceKey", the key XRemoteMainActivityBase reads in the new
    // activity's onCreate.
    if (device != null) {
      intent.putExtra("CurDeviceKey", device.extractBundle());
    }
    intent.putExtra("Mode_Key", mode);
    // The mode is read there as "Mode_Key", where 1 means portrait with every control shown.
    startActivityForResult(intent, 2);
  }

  final void showConnectActivity() {
    Intent intent = new Intent(this, ConnectActivity.class);
    if (device != null) {
      // Unlike in openMouseKeyboard, the device fields are merged into the extras directly rather
      // than nested under a key.
      intent.putExtras(device.extractBundle());
    }
    startActivityForResult(intent,
        1);
  }

  @Override
  protected final void updateActionButtons() {
    Button button_top_left = (Button) findViewById(R.id.button_top_left);
    if (connectionManager.getOnlineCount() > 0) {
      button_top_left.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.icon_online, 0);
      button_top_left.setText(R.string.online);
    } else {
      button_top_left.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.icon_offline, 0);
      button_top_left.setText(R.string.offline);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (1 == requestCode) {
      // Only an OK result replaces the device, so cancelling the connect screen keeps the previous
      // one.
      if (resultCode == Activity.RESULT_OK) {
        device = DeviceEntity.createFromBundle(data.getExtras());
      }
    } else if (2 == requestCode) {
      // Data is null when the mouse/keyboard screen closed without setting a result, as with the
      // system back key. A missing CMD_KEY counts as 1.
      if ((data != null)
          && (data.getIntExtra("CMD_KEY",
          1) == 1)) {
        showConnectActivity();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back shows the exit dialog here, and super is not called.
    UpdateHelper.showExitDialog(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_layout);
    // The update check runs on every creation, including recreation after a configuration change.
    UpdateHelper.checkUpdate();
    Button btnRight = (Button) findViewById(R.id.button_top_right);
    btnRight.setOnClickListener(clickListener);
    btnRight.setText(R.string.more);
    findViewById(R.id.button_top_left).setOnClickListener(clickListener);
    findViewById(R.id.btn_mouse).setOnClickListener(clickListener);
    findViewById(R.id.btn_keyboard).setOnClickListener(clickListener);

    String title = getResources().getString(R.string.menu);
    ((TextView) findViewById(R.id.text_top_title)).setText(title);
    // the English labels are longer, so their colored ranges are wider
    if (!title.contains("Menu")) {
      // Span ends must not pass the string length, so the labels need at least 3 characters here
      // and the English ones 11 and 14 below, or setSpan throws. Here characters 0 and 1 turn
      // orange, character 2 blue, and the rest keep the default color.
      SpannableStringBuilder builder = new SpannableStringBuilder(
          getResources().getString(R.string.mousectr));
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(
          Color.rgb(255, 119, 9));
      builder.setSpan(colorSpan, 0, 2,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      colorSpan = new ForegroundColorSpan(Color.rgb(20, 84, 156));
      builder.setSpan(colorSpan, 2, 3,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ((TextView) findViewById(R.id.textview_mouse_ctr))
          .setText(builder);

      builder = new SpannableStringBuilder(getResources().getString(
          R.string.keyboardctr));
      colorSpan = new ForegroundColorSpan(Color.rgb(255, 119, 9));
      builder.setSpan(colorSpan, 0, 2,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      colorSpan = new ForegroundColorSpan(Color.rgb(20, 84, 156));
      builder.setSpan(colorSpan, 2, 3,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ((TextView) findViewById(R.id.textview_keyboard_ctr))
          .setText(builder);
    } else {
      SpannableStringBuilder builder = new SpannableStringBuilder(
          getResources().getString(R.string.mousectr));
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(
          Color.rgb(255, 119, 9));
      // For English, the mouse label gets characters 0 to 4 orange and 5 to 10 blue, and the
      // keyboard label 0 to 7 orange and 8 to 13 blue.
      builder.setSpan(colorSpan, 0, 5,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      colorSpan = new ForegroundColorSpan(Color.rgb(20, 84, 156));
      builder.setSpan(colorSpan, 5, 11,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ((TextView) findViewById(R.id.textview_mouse_ctr))
          .setText(builder);

      builder = new SpannableStringBuilder(getResources().getString(
          R.string.keyboardctr));
      colorSpan = new ForegroundColorSpan(Color.rgb(255, 119, 9));
      builder.setSpan(colorSpan, 0, 8,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      colorSpan = new ForegroundColorSpan(Color.rgb(20, 84, 156));
      builder.setSpan(colorSpan, 8, 14,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ((TextView) findViewById(R.id.textview_keyboard_ctr))
          .setText(builder);
    }
    // Only the first creation opens the connect screen; after a recreation the saved state
    // restores the device instead.
    if (savedInstanceState == null) {
      showConnectActivity();
    }
  }
}
