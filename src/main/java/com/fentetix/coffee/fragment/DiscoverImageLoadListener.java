/*
 * Image-loading callback for a Coffee_UserProfileDiscoverFragment. When an image finishes loading,
 * it makes the fragment's top and bottom mask views visible. It ignores start, failure and
 * cancellation, so if loading never completes the masks keep whatever visibility they had.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DiscoverImageLoadListener implements ImageLoadingListener {

    final Coffee_UserProfileDiscoverFragment fragment;

    DiscoverImageLoadListener(Coffee_UserProfileDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        fragment.topMaskView.setVisibility(View.VISIBLE);
        fragment.bottomMaskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
