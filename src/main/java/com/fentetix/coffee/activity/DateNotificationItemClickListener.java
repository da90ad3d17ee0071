/*
 * Row click handler that opens the detail for the item's object user id through the adapter's
 * activity, then sets needsRefresh.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.task.bean.Coffee_DateNotificationListBean;

class DateNotificationItemClickListener implements View.OnClickListener
{
	
	DateNotificationItemClickListener( 
			DateNotificationAdapter adapter, Coffee_DateNotificationListBean.ItemInfo info_ )
	{
		this.adapter = adapter;
		info = info_;
	}

	@Override
	public void onClick(View v_)
	{
		adapter.activity.openDetail( info.getObjUserId( ) );
		// needsRefresh is set to true when notRead is not 1 and false when it is 1, overwriting
		// the value from any earlier click.
		if ( info.getNotRead() != 1 )
		{
			adapter.activity.needsRefresh = true;
		}
		else
		{
			adapter.activity.needsRefresh = false;
		}
	}
	
	final Coffee_DateNotificationListBean.ItemInfo info;
	final DateNotificationAdapter adapter;

}
