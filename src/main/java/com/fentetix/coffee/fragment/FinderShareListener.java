/*
 * Share result listener that forwards only results with status code 200 to the owner fragment's
 * shareToPlatform; failures and other codes are ignored.
 */
package com.fentetix.coffee.fragment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.util.ShareResultListener;

class FinderShareListener implements ShareResultListener {
	FinderShareListener(Coffee_FinderFragment owner) {
		this.owner = owner;
	}

	final Coffee_FinderFragment owner;

	@Override
	public void onShareFailed(SHARE_MEDIA media) {
	}

	@Override
	public void onShareSucceeded(SHARE_MEDIA media, int statusCode) {
		if (200 == statusCode) {
			owner.shareToPlatform(media);
		}
	}
}
