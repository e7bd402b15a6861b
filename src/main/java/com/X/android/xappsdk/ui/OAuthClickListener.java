/*
 * Shows a loading dialog that cannot be cancelled on the OAuth activity, then runs
 * OAuthActivity.startOAuth on a new background thread through OAuthRunnable, so the click handler
 * returns at once.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.dialog.LoadingDialog;

final class OAuthClickListener implements View.OnClickListener {
  final OAuthActivity activity;

  OAuthClickListener(OAuthActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.progressDialog = new LoadingDialog(activity, Strings.authorizing);
    activity.progressDialog.disableCancelable();
    activity.progressDialog.show();
    new Thread(new OAuthRunnable(this)).start();
  }
}
