/*
 * Keeps one list row's child views so SendFlowersAdapter can rebind recycled rows without looking
 * them up again.
 */
package com.fentetix.coffee.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SendFlowersViewHolder {
	ImageView avatar;

	TextView unreadCount;

	TextView nickname;

	TextView sendTime;

	TextView content;

	View cutLine;

	TextView friendTips;
}
