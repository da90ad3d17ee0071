/*
 * Forwards the WeChat friends and QQ choices from a share dialog to the owner fragment's
 * giveShareHelper.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.dialog.ShareCallback;

class FinderDialogListener implements ShareCallback {
	FinderDialogListener(Coffee_FinderFragment owner) {
		this.owner = owner;
	}

	final Coffee_FinderFragment owner;

	@Override
	public void onWeixinFriendsClick() {
		owner.giveShareHelper.shareToWeixin();
	}

	@Override
	public void onQqClick() {
		owner.giveShareHelper.shareToQq();
	}

}
