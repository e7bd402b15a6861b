/*
 * Base for a guide screen. It shows the guide layout and background, then posts GuideSetupRunnable
 * to run 1.5 seconds later. Any click routed to this activity as OnClickListener records that the
 * first start is over.
 */
package com.X.android.xappsdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.X.android.xappsdk.Drawables;
import com.X.android.xappsdk.Layouts;
import com.X.android.xappsdk.XApplication;

import java.util.List;

public class GuideActivityBase extends ActivityBase
    implements android.view.View.OnClickListener
{
    ImageView leftIndicator;
    List pageList;
    ImageView rightIndicator;
    ViewPager viewPager;

    protected void markFirstStartDone()
    {
        // Sets the "First_Start" flag in shared preferences to false. commit writes it
        // synchronously before returning.
        XApplication.getSharedPrefs().edit().putBoolean("First_Start", false).commit();
    }

    @Override
    public void onClick(View view)
    {
        markFirstStartDone();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(Layouts.activityGuide);
        getWindow().getDecorView().setBackgroundResource(Drawables.guideBackground);
        (new Handler()).postDelayed(new GuideSetupRunnable(this), 1500L);
    }
}
