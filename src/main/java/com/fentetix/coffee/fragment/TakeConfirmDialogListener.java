/*
 * Confirm button handler that sends task 408 to the confirm-take endpoint with the shown profile's
 * user id and likeSource 2, then dismisses the dialog.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

import com.fentetix.coffee.task.bean.Coffee_TakeBean;

class TakeConfirmDialogListener implements DialogInterface.OnClickListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	TakeConfirmDialogListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		discoverFragment.startTaskWithParams(408,
				"/recommend/confirm-take-1-3.do", Coffee_TakeBean.class, "objUserId",
				discoverFragment.profileData.getUserId(), "likeSource", String.valueOf(2));
		dialog.dismiss();
	}

}
