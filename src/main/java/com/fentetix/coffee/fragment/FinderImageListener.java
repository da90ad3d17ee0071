/*
 * Image-load callback that turns a loaded bitmap into PNG bytes for the owner fragment's share
 * helper, so the shared item carries that picture.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fentetix.coffee.util.BitmapUtils;

class FinderImageListener implements ImageLoadingListener {
	FinderImageListener(Coffee_FinderFragment owner) {
		this.owner = owner;
	}

	final Coffee_FinderFragment owner;

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Only completed loads with a bitmap are used; failures and cancels leave the share
		// helper's previous bytes as they were.
		if (null != loadedImage) {
			owner.giveShareHelper.setImageBytes(BitmapUtils.toPngBytes(loadedImage, true));
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
