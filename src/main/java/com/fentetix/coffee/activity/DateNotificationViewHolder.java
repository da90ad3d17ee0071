/*
 * Holds a notification row's child views, looked up once at inflation and reused whenever the
 * adapter recycles that row.
 */
package com.fentetix.coffee.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DateNotificationViewHolder
{
	
	DateNotificationViewHolder( Coffee_DateNotificationListActivity activity_)
	{
		activity = activity_;
	}

	ImageView	avatar;
	TextView	unreadBadge;
	TextView	nickname;
	TextView	sendTime;
	TextView	content;
	
	final Coffee_DateNotificationListActivity activity;
}
