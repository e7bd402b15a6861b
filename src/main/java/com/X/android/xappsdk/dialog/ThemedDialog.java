/*
 * Base for the app's dialogs. When built, it restyles the wrapped dialog's frame, title bar, body,
 * button bar, message colour and icon. At show time it picks the body and button backgrounds from
 * which bars and buttons are visible. Subclasses inflate their own layout and attach it with
 * addContentView. Callers then set text and buttons before calling show.
 */
package com.X.android.xappsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.X.android.minisdk.dialog.DialogWrapper;
import com.X.android.xappsdk.Drawables;

public class ThemedDialog extends DialogWrapper
{
    public ThemedDialog(Context context)
    {
        super(context);
        dialog.getRootView().setBackgroundResource(Drawables.dialogFrame);
        dialog.getTitleLayout().setBackgroundResource(Drawables.dialogTitle);
        dialog.getTitleLayout().setPadding(20, 0, 0, 0);
        // A partly transparent body colour. The top byte, 0xcc, is the alpha, which is 204 of 255.
        dialog.getContentContainer().setBackgroundColor(0xcc414f5e);
        dialog.getButtonBar().setBackgroundResource(Drawables.dialogButtonBar);
        // Alpha 0xff, so the message text is fully opaque.
        dialog.getMessageView().setTextColor(0xff99ffff);
        setIconResource(Drawables.dialogIcon);
        dialog.getRootView().setPadding(3, 3, 3, 3);
    }

    protected final void addContentView(View view)
    {
        dialog.addContentView(view);
    }

    @Override
    public void show()
    {
        // The bars are checked each time show() runs, so visibility changes made after
        // construction are honoured.
        boolean hasTitle = dialog.getTitleLayout().getVisibility() == View.VISIBLE;
        boolean hasButtons = dialog.getButtonBar().getVisibility() == View.VISIBLE;
        // the body background depends on whether a title bar and a button bar frame it
        if(!hasTitle && hasButtons)
            dialog.getContentContainer().setBackgroundResource(Drawables.dialogBodyTop);
        else
        if(!hasTitle)
            dialog.getContentContainer().setBackgroundResource(Drawables.dialogBodyAlone);
        else
        if(!hasButtons)
            dialog.getContentContainer().setBackgroundResource(Drawables.dialogBodyBottom);
        // Only buttons 1 and 3 are styled. When both are visible, they get left and right halves
        // with their facing margins set to 0 so they meet. A lone first button gets the
        // single-button background, and a lone third button keeps its own.
        if(hasButtons)
        {
            Button firstButton = dialog.getButton(1);
            Button thirdButton = dialog.getButton(3);
            boolean hasFirst = firstButton.getVisibility() == View.VISIBLE;
            boolean hasThird = thirdButton.getVisibility() == View.VISIBLE;
            if(hasFirst && hasThird)
            {
                firstButton.setBackgroundResource(Drawables.buttonLeft);
                LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams)firstButton.getLayoutParams();
                firstParams.rightMargin = 0;
                // The changed params are set back so the new margin takes effect in layout.
                firstButton.setLayoutParams(firstParams);
                thirdButton.setBackgroundResource(Drawables.buttonRight);
                LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams)thirdButton.getLayoutParams();
                thirdParams.leftMargin = 0;
                thirdButton.setLayoutParams(thirdParams);
            } else
            if(hasFirst)
                firstButton.setBackgroundResource(Drawables.buttonSingle);
        }
        // All styling is done before super.show, so the dialog appears already styled.
        super.show();
    }
}
