/*
 * Share dialog handler. Each of the three options starts the matching share through the discover
 * fragment's share helper, then records a Umeng analytics event named for that channel. The event
 * is logged right after the share starts, whatever its result.
 */
package com.fentetix.coffee.fragment;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.widget.dialog.ShareDialogListener;

class ShareMenuListener implements ShareDialogListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	ShareMenuListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onWeChatFriendShare() {
		discoverFragment.shareCallHelper.shareToWeixin();
		MobclickAgent.onEvent(discoverFragment.getActivity(),
				"coffee_weixin_share_app_count");
	}

	@Override
	public void onWeChatCircleShare() {
		discoverFragment.shareCallHelper.shareToWeixinCircle();
		MobclickAgent.onEvent(discoverFragment.getActivity(),
				"coffee_friend_share_app_count");
	}

	@Override
	public void onQqShare() {
		discoverFragment.shareCallHelper.shareToQq();
		MobclickAgent.onEvent(discoverFragment.getActivity(),
				"coffee_qq_share_app_count");
	}

}
