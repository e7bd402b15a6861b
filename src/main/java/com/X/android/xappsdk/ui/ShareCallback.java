/*
 * Receives the result of an HTTP JSON request from the share screen and only writes it to the
 * debug log. Neither outcome changes the UI.
 */
package com.X.android.xappsdk.ui;

import android.util.Log;

import com.X.android.minisdk.http.JsonCallback;

import org.json.JSONObject;

final class ShareCallback extends JsonCallback {
  final ShareActivity activity;

  ShareCallback(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFailure(String msg) {
    Log.d("ShareActivity", "onFailure msg:" + msg);
  }

  @Override
  public final void onSuccess(JSONObject res) {
    Log.d("ShareActivity", "onSuccess res:" + res.toString());
  }
}
