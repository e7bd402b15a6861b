/*
 * Base activity for the app's screens. Each instance adds itself to the application's activity
 * stack in onCreate and removes itself in onDestroy. It marks itself current in onResume and
 * clears that in onPause. On pause and on resume it also calls com.a.a.a with itself.
 */
package com.X.android.xappsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.X.android.xappsdk.XApplication;

public class ActivityBase extends Activity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // It must be requested before setContentView, which subclasses call after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Added in onCreate and removed in onDestroy, so the stack holds an activity for its whole
        // created life.
        XApplication.getActivityStack().addActivity(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        XApplication.getActivityStack().removeActivity(this);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        XApplication.getActivityStack().clearResumedActivity();
        com.a.a.a.a(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        XApplication.getActivityStack().setCurrentActivity(this);
        com.a.a.a.b(this);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
