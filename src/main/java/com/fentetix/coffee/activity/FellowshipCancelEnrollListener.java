/*
 * Dialog button handler on the fellowship screen. For any button pressed, it records a click event
 * and requests an attendance status update.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class FellowshipCancelEnrollListener implements DialogInterface.OnClickListener
{

	FellowshipCancelEnrollListener( Coffee_CompanyFellowshipActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onClick( DialogInterface dialog_, int which_ )
	{
		MobclickAgent.onEvent(activity, "fellowship_cancel_enroll_click_count");
		// Flips the current isAttend flag and keeps seqId; analytics are recorded first.
		activity.updateAttendStatus( 
				!activity.isAttend,
				activity.seqId );
	}
	
	final Coffee_CompanyFellowshipActivity activity;
}
