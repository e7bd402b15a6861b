package com.X.android.xappsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.X.android.minisdk.dialog.DialogWrapper;
import com.X.android.xappsdk.Drawables;

/**
 * Applies one look to every dialog built on DialogWrapper. Subclasses supply only their body view,
 * through addContentView.
 */
public class ThemedDialog extends DialogWrapper
{
    public ThemedDialog(Context contxt)
    {
        super(contxt);
        dialog.getRootView().setBackgroundResource(Drawables.dialogFrame);
        dialog.getTitleLayout().setBackgroundResource(Drawables.dialogTitle);
        dialog.getTitleLayout().setPadding(20, 0, 0, 0);
        // In ARGB, the 0xcc alpha leaves the body about 80% opaque. show() replaces this colour
        // with a drawable whenever the title bar or the button bar is hidden.
        dialog.getContentContainer().setBackgroundColor(0xcc414f5e);
        dialog.getButtonBar().setBackgroundResource(Drawables.dialogButtonBar);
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
        boolean flag;
        boolean flag1;
        // 0 is View.VISIBLE. The bars are checked each time show() runs, so visibility changes
        // made after construction are honoured.
        if(dialog.getTitleLayout().getVisibility() == 0)
            flag = true;
        else
            flag = false;
        if(dialog.getButtonBar().getVisibility() == 0)
            flag1 = true;
        else
            flag1 = false;
        // the body background depends on whether a title bar and a button bar frame it
        if(!flag && flag1)
            dialog.getContentContainer().setBackgroundResource(Drawables.dialogBodyTop);
        else
        if(!flag)
            dialog.getContentContainer().setBackgroundResource(Drawables.dialogBodyAlone);
        else
        if(!flag1)
            dialog.getContentContainer().setBackgroundResource(Drawables.dialogBodyBottom);
        // Only action buttons 1 and 3 are restyled. Any other button keeps its default look.
        if(dialog.getButtonBar().getVisibility() == 0)
        {
            Button button = dialog.getButton(1);
            Button button1 = dialog.getButton(3);
            boolean flag2;
            boolean flag3;
            if(button.getVisibility() == 0)
                flag2 = true;
            else
                flag2 = false;
            if(button1.getVisibility() == 0)
                flag3 = true;
            else
                flag3 = false;
            // When both are visible, they get left and right halves with the inner margins zeroed
            // so the backgrounds meet. The casts require both buttons to sit in a LinearLayout. A
            // lone button 3 keeps its default background.
            if(flag2 && flag3)
            {
                button.setBackgroundResource(Drawables.buttonLeft);
                android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)button.getLayoutParams();
                layoutparams.rightMargin = 0;
                button.setLayoutParams(layoutparams);
                button1.setBackgroundResource(Drawables.buttonRight);
                android.widget.LinearLayout.LayoutParams layoutparams1 = (android.widget.LinearLayout.LayoutParams)button1.getLayoutParams();
                layoutparams1.leftMargin = 0;
                button1.setLayoutParams(layoutparams1);
            } else
            if(flag2)
                button.setBackgroundResource(Drawables.buttonSingle);
        }
        super.show();
    }
}
