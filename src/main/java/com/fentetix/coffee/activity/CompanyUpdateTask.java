/*
 * Runnable that posts UpdateCompanyEvent with the current companyName and the value 2 on the
 * default EventBus, then opens company verification.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.Events;
import de.greenrobot.event.EventBus;

class CompanyUpdateTask implements Runnable
{
	
	CompanyUpdateTask( Coffee_BusinessCardActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void run()
	{
		EventBus.getDefault().post(
				new Events.UpdateCompanyEvent(
						activity.companyName, 2 ));
		activity.gotoCompanyVerify( );
	}

	final Coffee_BusinessCardActivity	activity;
}
