/*
 * Page-load callback that asks the notification activity to request the given page of its list.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.PageLoadListener;

class DateNotificationDeleteListener implements PageLoadListener
{
	
	DateNotificationDeleteListener( Coffee_DateNotificationListActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onPageLoad(int page_)
	{
		activity.requestList( page_ );
	}
	
	final Coffee_DateNotificationListActivity activity;
}
