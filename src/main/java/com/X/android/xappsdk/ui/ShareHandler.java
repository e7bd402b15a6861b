/*
 * Shows the auth-failed toast on the share screen when it gets message 2, the code
 * WeiboAuthListener also sends on error. Every other message is ignored.
 */
package com.X.android.xappsdk.ui;

import android.os.Handler;
import android.os.Message;

import com.X.android.minisdk.util.ToastUtil;
import com.X.android.xappsdk.Strings;

final class ShareHandler extends Handler {
  final ShareActivity activity;

  ShareHandler(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 2)
      ToastUtil.show(this.activity, (String)this.activity.getResources().getText(Strings.authFailed));
  }
}
