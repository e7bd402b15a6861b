/*
 * Keeps only the activity, ignoring the monitor and status it is given. A click calls the
 * activity's onCheckCancelled.
 */
package com.X.android.xappsdk.ui;

import android.view.View;

import com.X.android.xappsdk.support.NetworkMonitor;

/**
 * The network prompt's cancel.
 */
final class ActionClickListener implements View.OnClickListener {
  final MainActivityBase activity;

  ActionClickListener(MainActivityBase activity, NetworkMonitor monitor, int status) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.onCheckCancelled();
  }
}
