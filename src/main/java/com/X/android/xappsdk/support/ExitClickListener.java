/*
 * When clicked, finishes every tracked activity, then starts the application's exit sequence.
 */
package com.X.android.xappsdk.support;

import android.view.View;

import com.X.android.xappsdk.XApplication;

final class ExitClickListener implements View.OnClickListener
{
	public final void onClick( View v )
	{
		XApplication.getActivityStack().finishAll();

		XApplication.exitApp();
	}
}
