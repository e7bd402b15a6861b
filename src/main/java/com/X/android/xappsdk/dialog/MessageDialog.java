/*
 * A themed dialog that shows one message text in white over the dark body. Callers add buttons and
 * then call show.
 */
package com.X.android.xappsdk.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;

public final class MessageDialog extends ThemedDialog
{
    public MessageDialog(Context context, String s)
    {
        super(context);
        View view = View.inflate(context, Layouts.dialogMessage, null);
        ((TextView)view.findViewById(Ids.messageText)).setText(s);
        ((TextView)view.findViewById(Ids.messageText)).setTextColor(Color.WHITE);
        addContentView(view);
    }
}
