/*
 * A themed dialog with one labelled text field. Its label is set to the add-device string when it
 * is built, and callers read the typed text with getInput once the user confirms.
 */
package com.X.android.xappsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;
import com.X.android.xappsdk.Strings;

public final class EditDialog extends ThemedDialog
{
    private View contentView;
    
    public EditDialog(Context context)
    {
        super(context);
        contentView = View.inflate(context, Layouts.dialogEdit, null);
        addContentView(contentView);
        ((TextView)contentView.findViewById(Ids.editLabel)).setText(Strings.addDevice);
    }
    
    public final String getInput()
    {
        return ((EditText)contentView.findViewById(Ids.editField)).getText().toString();
    }
    
    @Override
    public final void show()
    {
        EditText field = (EditText)contentView.findViewById(Ids.editField);
        // Moves the cursor to the end of any text already in the field, so typing adds to it
        // rather than inserting at the start.
        field.setSelection(field.getText().length());
        super.show();
    }
}
