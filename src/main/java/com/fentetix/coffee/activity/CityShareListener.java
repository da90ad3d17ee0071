/*
 * Share-result callback for the city web view. On a successful share, it logs and passes the share
 * channel to the activity's shareTo, and it gives no feedback on failure.
 */
package com.fentetix.coffee.activity;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.util.ShareResultListener;

class CityShareListener implements ShareResultListener
{

	CityShareListener( Coffee_CityWebViewActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onShareFailed( SHARE_MEDIA arg0_ )
	{
	}

	@Override
	public void onShareSucceeded(SHARE_MEDIA arg0_, int arg1_)
	{
		// Only result code 200 reaches shareTo; failures and any other code are ignored.
		if ( arg1_ == 200 )
		{
			Log.d( "tester", "onShareComplete 200" );
			activity.shareTo( arg0_ );
		}
	}

	final Coffee_CityWebViewActivity	activity;

}
