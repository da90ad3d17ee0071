/*
 * Share result listener that reports a successful share to the server as task 409, including which
 * platform was used; failed shares are ignored.
 */
package com.fentetix.coffee.fragment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;

class ShareCallListener implements com.fentetix.coffee.util.ShareResultListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	ShareCallListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onShareSucceeded(SHARE_MEDIA share_media, int eCode) {
		// Only result code 200 counts. QQ maps to 3, WeChat moments to 2 and every other platform
		// to 1, so a QQ share sends sharePlat 3 with shareType 2.
		if (eCode == 200) {
			int sharePlat;
			if (share_media == SHARE_MEDIA.QQ) {
				sharePlat = 3;
			} else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				sharePlat = 2;
			} else {
				sharePlat = 1;
			}
			discoverFragment.startTaskWithParams(409,
					"recommend/share-call.do", Coffee_ShareCallBean.class,
					"sharePlat", String.valueOf(sharePlat),
					"shareType", String.valueOf(2));
		}
	}

	@Override
	public void onShareFailed(SHARE_MEDIA share_media) {
	}

}
