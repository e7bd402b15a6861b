/*
 * A themed dialog showing a loading text and an animated image, with outside-touch cancel and
 * cancelable both turned off. The animation is started by LoadingDialogListener once the dialog is
 * really on screen, and it is stopped on dismiss.
 */
package com.X.android.xappsdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;

public final class LoadingDialog extends ThemedDialog
{
    AnimationDrawable animation;
    
    /**
     * The int argument is a string resource id, looked up through the context's resources for the
     * loading text.
     */
    public LoadingDialog(Context context, int i)
    {
        super(context);
        View view = View.inflate(context, Layouts.dialogLoading, null);
        addContentView(view);
        ((TextView)view.findViewById(Ids.loadingText)).setText(context.getResources().getString(i));
        disableOutsideTouchCancel();
        disableCancelable();
        // The animation is the background drawable of the image view. It is read after
        // addContentView, because the view must already be inside the content container to be
        // found there.
        animation = (AnimationDrawable)dialog.getContentContainer().findViewById(Ids.loadingImage).getBackground();
    }
    
    @Override
    public final void dismiss()
    {
        animation.stop();
        super.dismiss();
    }
    
    @Override
    public final void show()
    {
        dialog.setOnShowListener(new LoadingDialogListener(this));
        super.show();
    }
}
