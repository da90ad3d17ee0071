/*
 * Runnable that has the business-card activity post its company update and broadcasts
 * ActivityCloseEvent(true) on the default EventBus. It then starts the company-verifying activity
 * and finishes the card activity with an upward enter animation.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;

import com.fentetix.coffee.task.bean.Events;
import de.greenrobot.event.EventBus;

class ActivityCloseTask implements Runnable
{

	ActivityCloseTask( Coffee_BusinessCardActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void run()
	{
		activity.postUpdateCompanyEvent( );
		EventBus.getDefault().post(
				new Events.ActivityCloseEvent( true ) );
		Intent intent = new Intent( activity,
				Coffee_GuestModeCompanyVerifyingActivity.class ) ;
		activity.startActivityAndFinish( intent, BaseToolbarActivity.ActivityAnim.ENTER_UP );
	}
	
	final Coffee_BusinessCardActivity	activity;
}
