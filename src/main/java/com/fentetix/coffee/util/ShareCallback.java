/*
 * Connects the Umeng share listener to ShareController. Results and errors are forwarded to the
 * controller's shareListener when one is set, and a cancel shows a toast.
 */
package com.fentetix.coffee.util;

import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback implements UMShareListener {
	final ShareController controller;

	ShareCallback(ShareController controller) {
		this.controller = controller;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Log.d("ShareController", "onResult");

		// With no listener set, a success is only logged.
		if (controller.shareListener != null) {
			// 200 is the success code that FinderShareCallListener checks for.
			controller.shareListener.onShareSucceeded(platform, 200);
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable throwable) {
		Log.d("ShareController", "onError : " + throwable.getMessage());
		if (controller.shareListener != null) {
			controller.shareListener.onShareFailed(platform);
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Log.d("ShareController", "onCancel ");
		// A cancel never reaches shareListener; the user only sees a short toast.
		controller.showToast("你取消了分享");
	}
}
