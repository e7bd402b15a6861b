/*
 * Runs OAuthActivity.startOAuth for the listener's activity on whatever thread starts it.
 */
package com.X.android.xappsdk.ui;

final class OAuthRunnable implements Runnable {
  final OAuthClickListener outer;

  OAuthRunnable(OAuthClickListener outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    OAuthActivity.startOAuth(this.outer.activity);
  }
}
