/*
 * Handles the four choices of the live room share dialog. Each one logs an event named for the
 * platform and for whether the user is the anchor, then starts that share on the activity.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.widget.dialog.ShareListener;

class ShareDialogListener implements ShareListener {
	final LiveRoomBaseActivity activity;
	
	ShareDialogListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShareWeixinFriends() {
		// The event is queued before the share starts, so it is recorded whatever the share's
		// outcome. After a success, LiveShareResultListener logs the same names with a Success
		// suffix.
		if (this.activity.isAnchor) {
			StatisticHelper.enqueueUpload(this.activity, "coffee_WechatfriendLivingAnchorShare");
			
		} else {
			StatisticHelper.enqueueUpload(this.activity, "coffee_WechatfriendLivingViewerShare");
		}

		this.activity.shareWeixinFriends();
	}

	@Override
	public void onShareWeixinCircle() {
		if (this.activity.isAnchor) {
			StatisticHelper.enqueueUpload(this.activity, "coffee_WechatmomentLivingAnchorShare");
			
		} else {
			StatisticHelper.enqueueUpload(this.activity, "coffee_WechatmomentLivingViewerShare");
		}

		this.activity.shareWeixinCircle();
	}

	@Override
	public void onShareQq() {
		if (this.activity.isAnchor) {
			StatisticHelper.enqueueUpload(this.activity, "coffee_QQLivingAnchorShare");
			
		} else {
			StatisticHelper.enqueueUpload(this.activity, "coffee_QQLivingViewerShare");
		}

		this.activity.shareQq();
	}

	@Override
	public void onShareWeibo() {
		if (this.activity.isAnchor) {
			StatisticHelper.enqueueUpload(this.activity, "coffee_weibomomentLivingAnchorShare");
			
		} else {
			StatisticHelper.enqueueUpload(this.activity, "coffee_weibomomentLivingViewerShare");
		}

		this.activity.shareWeibo();
	}
}
