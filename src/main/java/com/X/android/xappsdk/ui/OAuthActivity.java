/*
 * Runs an authorization for the sharing service. The authorize button starts it, startOAuth does
 * the work and sets the result, and run closes the screen on the main thread. The result goes back
 * to whoever started the screen for a result, as ShareActivity does with request code 1.
 */
package com.X.android.xappsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.dialog.LoadingDialog;
import com.weibo.net.e;
import com.weibo.net.r;

/**
 * Asks the sharing service to authorize this app, and returns its answer to the screen that
 * asked: the token on RESULT_OK, or an "error" extra.
 */
public class OAuthActivity extends ActivityBase
    implements Runnable
{
    LoadingDialog progressDialog;

    /**
     * Runs on OAuthRunnable's thread, then closes this screen on the main thread.
     */
    static void startOAuth(OAuthActivity activity)
    {
        Intent result = new Intent();
        try
        {
            // ShareActivity.onActivityResult reads these extras through getExtras when the result
            // is RESULT_OK.
            result.putExtras(r.a().b());
            activity.setResult(RESULT_OK, result);
        }
        catch(e error)
        {
            // The message goes under "error", the key ShareActivity looks for on a cancelled
            // result.
            result.putExtra("error", error.getMessage());
            activity.setResult(RESULT_CANCELED, result);
        }
        // The activity is itself the Runnable, so run(), which dismisses the dialog and finishes,
        // goes to the UI thread.
        activity.runOnUiThread(activity);
    }

    @Override
    public void run()
    {
        // The result must already be set here, since finish() delivers whatever setResult last
        // stored.
        progressDialog.dismiss();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(Layouts.activityOauth);
        ((TextView)findViewById(Ids.titleText)).setText(Strings.oauthTitle);
        ((Button)findViewById(Ids.backButton)).setText(Strings.back);
        ((Button)findViewById(Ids.backButton)).setCompoundDrawablesWithIntrinsicBounds(Drawables.backIcon, 0, 0, 0);
        // Back finishes without setResult, so the caller gets RESULT_CANCELED with null data,
        // which ShareActivity treats as neither a success nor an error.
        findViewById(Ids.backButton).setOnClickListener(new CloseClickListener(this));
        // The header's action button has no use on this screen.
        findViewById(Ids.actionButton).setVisibility(View.GONE);
        findViewById(Ids.authorizeButton).setOnClickListener(new OAuthClickListener(this));
    }
}
