/*
 * Finishes the activity it was given when clicked. It is not final, so HelpCloseClickListener can
 * extend it.
 */
package com.X.android.xappsdk.ui;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final Activity activity;

  CloseClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
