/*
 * A themed dialog that asks for one value. Callers set the message and the hint after
 * construction, then add buttons and show it. getInput returns the field's current text at the
 * moment it is called, so it is read from a button listener.
 */
package com.X.android.xappsdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;

/**
 * A message line above one text field. The message is drawn white to show on the dark body.
 */
public final class InputDialog extends ThemedDialog
{
    private View contentView;
    private View messageView;
    
    public InputDialog(Context context)
    {
        super(context);
        contentView = View.inflate(context, Layouts.dialogInput, null);
        addContentView(contentView);
        // The inflated view and the message line are made visible here whatever visibility the
        // layout gives them.
        contentView.setVisibility(View.VISIBLE);
        messageView = contentView.findViewById(Ids.inputMessage);
        messageView.setVisibility(View.VISIBLE);
        ((TextView)messageView).setTextColor(Color.WHITE);
    }
    
    public final String getInput()
    {
        return ((EditText)contentView.findViewById(Ids.inputEdit)).getText().toString();
    }
    
    public final void setHintText(String s)
    {
        ((EditText)contentView.findViewById(Ids.inputEdit)).setHint(s);
    }
    
    /**
     * Each call replaces the previous text, so only the last message set is shown.
     */
    public final void setMessage(String s)
    {
        ((TextView)messageView).setText(s);
    }
}
