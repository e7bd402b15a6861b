/*
 * Builds and shows one of two dialogs from a string resource id: a loading dialog, or a message
 * dialog with one confirm button. Each method returns the shown dialog so the caller can keep and
 * dismiss it.
 */
package com.X.android.xappsdk.view;

import android.content.Context;
import android.view.View;

import com.X.android.minisdk.dialog.DialogWrapper;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.dialog.LoadingDialog;
import com.X.android.xappsdk.dialog.MessageDialog;

public final class DialogUtils {
  public static DialogWrapper showDialog(Context context, int messageId) {
    LoadingDialog progressDialog = new LoadingDialog(context, messageId);
    progressDialog.show();
    return progressDialog;
  }

  public static DialogWrapper showAlertDialog(Context context,
      View.OnClickListener listener, int messageId) {

    MessageDialog messageDialog = new MessageDialog(context,
        (String) context.getResources().getText(messageId));
    // The listener, which callers may pass as null, is bound to the single confirm button.
    messageDialog.setFirstButton(
        context.getResources().getText(Strings.confirm), listener);
    messageDialog.show();
    return messageDialog;
  }
}
