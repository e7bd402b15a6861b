/*
 * Help screen that shows the help layout and a back button wired to HelpCloseClickListener. It
 * hides the action button and sets the help title.
 */
package com.X.android.xappsdk.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;
import com.X.android.xappsdk.Strings;

public class HelpActivity extends ActivityBase
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // setContentView must run before the findViewById calls below, which return null for views
        // not yet in the layout.
        setContentView(Layouts.activityHelp);
        ((Button)findViewById(Ids.backButton)).setCompoundDrawablesWithIntrinsicBounds(Drawables.backIcon, 0, 0, 0);
        ((Button)findViewById(Ids.backButton)).setText(Strings.back);
        ((Button)findViewById(Ids.backButton)).setGravity(Gravity.CENTER);
        findViewById(Ids.backButton).setOnClickListener(new HelpCloseClickListener(this));
        // The hidden action button takes no space in the header.
        findViewById(Ids.actionButton).setVisibility(View.GONE);
        ((TextView)findViewById(Ids.titleText)).setText(Strings.helpTitle);
    }
}
