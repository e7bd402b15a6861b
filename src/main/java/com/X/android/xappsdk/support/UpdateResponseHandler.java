/*
 * Handles the update-check reply. A failure is only logged, while a success offers the update on
 * the current activity, with confirm wired to start the download from the response.
 */
package com.X.android.xappsdk.support;

import android.content.Context;
import android.util.Log;

import com.X.android.minisdk.http.JsonCallback;
import com.X.android.xappsdk.Strings;
import com.X.android.xappsdk.XApplication;
import com.X.android.xappsdk.dialog.MessageDialog;

import org.json.JSONObject;

final class UpdateResponseHandler extends JsonCallback
{

	@Override public final void onFailure( String response )
	{
		Log.d( "XAppCmd" , "onFailure msg:" + response );
	}

	@Override public final void onSuccess( JSONObject response )
	{
		// The dialog is built on whichever activity ActivityStack last marked current, not on the
		// application context.
		Context context = XApplication.getActivityStack().getCurrentActivity();

		// No screen is left to show the offer on.
		if( context == null )
			return;

		MessageDialog md = new MessageDialog( context ,
				( String ) context.getResources().getText( Strings.updateTitle ) );

		md.setFirstButton( context.getResources().getText( Strings.confirm ) ,
				new DownloadClickListener( this , context , response ) );

		md.setThirdButton( context.getResources().getText( Strings.cancel ) , null );

		md.show();
	}
}
