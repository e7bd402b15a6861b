/*
 * The sharing and feedback screen. onCreate wires five buttons to one ShareClickListener, the
 * feedback fields are kept for it to read, and share either posts to Weibo or first starts
 * OAuthActivity for request code 1. onActivityResult sends that answer to a new WeiboAuthListener.
 */
package com.X.android.xappsdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Ids;
import com.X.android.xappsdk.Layouts;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.XApplication;
import com.weibo.net.e;
import com.weibo.net.r;

/**
 * The main menu's "more": feedback to the maker, help, and sharing by SMS or Weibo.
 */
public class ShareActivity extends ActivityBase
{
    EditText feedbackText;
    EditText contactText;
    /**
     * A single callback and handler are made with the screen and live as long as it does.
     */
    ShareCallback feedbackCallback = new ShareCallback(this);
    ShareHandler handler = new ShareHandler(this);

    /**
     * Shares on Weibo once authorized; until then it asks for the authorization, whose answer
     * returns to onActivityResult.
     */
    static void share(ShareActivity activity)
    {
        // A missing "sinaSecret" reads as "", so an app that was never authorized always goes to
        // OAuthActivity first.
        if(XApplication.getSharedPrefs().getString("sinaSecret", "").equals(""))
            activity.startActivityForResult(new Intent(activity, OAuthActivity.class), 1);
        else
            r.a().a((String)activity.getResources().getText(Strings.shareSmsText));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 is the one share uses, and other codes are ignored.
        if(requestCode != 1)
            return;
        WeiboAuthListener listener = new WeiboAuthListener(this);
        // Three outcomes: RESULT_OK passes the extras, a cancelled result with an "error" extra
        // passes that message wrapped in e, and anything else, including null data from the back
        // button, calls the no-argument form.
        if(resultCode == RESULT_OK)
            listener.a(data.getExtras());
        else
        if(data != null && data.hasExtra("error"))
            listener.a(new e(data.getStringExtra("error")));
        else
            listener.a();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(Layouts.activityShare);
        ((TextView)findViewById(Ids.titleText)).setText(Strings.shareTitle);
        ((Button)findViewById(Ids.backButton)).setText(Strings.back);
        ((Button)findViewById(Ids.backButton)).setCompoundDrawablesWithIntrinsicBounds(Drawables.backIcon, 0, 0, 0);
        // The header's action button is unused here.
        findViewById(Ids.actionButton).setVisibility(View.GONE);
        feedbackText = (EditText)findViewById(Ids.feedbackText);
        contactText = (EditText)findViewById(Ids.contactText);
        // Back is also routed to ShareClickListener, unlike OAuthActivity, which closes with
        // CloseClickListener.
        ShareClickListener listener = new ShareClickListener(this);
        int[] buttons = { Ids.backButton, Ids.helpButton, Ids.submitFeedbackButton, Ids.shareWeiboButton, Ids.shareSmsButton };
        for(int i = 0; i < buttons.length; i++)
            findViewById(buttons[i]).setOnClickListener(listener);
    }
}
