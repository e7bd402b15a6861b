/*
 * Starts the owning LoadingDialog's animation when its dialog is shown. LoadingDialog.show
 * registers a new instance just before it calls super.show.
 */
package com.X.android.xappsdk.dialog;

import android.content.DialogInterface;

final class LoadingDialogListener
    implements android.content.DialogInterface.OnShowListener
{
    final LoadingDialog owner;
    
    LoadingDialogListener(LoadingDialog loadingdialog)
    {
        owner = loadingdialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialoginterface)
    {
        owner.animation.start();
    }
}
