/*
 * Turns avatar image-loader events into view updates. Each event builds an ImageLoadStateRunnable
 * with a LoadState and the activity's views, then posts it to the activity's handler, so the views
 * change on the handler's thread.
 */
package com.fentetix.coffee.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Forwards avatar load events to the views by posting ImageLoadStateRunnable tasks through
 * handler.
 */
class AvatarImageLoadListener implements ImageLoadingListener {
    final Coffee_MyInformationEditActivity activity;

    AvatarImageLoadListener(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Only the loading indicator and mask are passed. The LOADING branch of
        // ImageLoadStateRunnable touches nothing else.
        activity.handler.post(new ImageLoadStateRunnable(activity, activity.loadingImage, activity.loadingLayout, LoadState.LOADING));
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The decoded bitmap goes into headImage once the spinner stops.
        activity.handler.post(new ImageLoadStateRunnable(activity, activity.loadingImage, activity.loadingLayout, activity.headImage, bitmap, activity.loadingAnimation, LoadState.SUC));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // No bitmap here. The FAILURE branch puts a fallback drawable on headImage instead.
        activity.handler.post(new ImageLoadStateRunnable(activity, activity.loadingImage, activity.loadingLayout, activity.headImage, activity.loadingAnimation, LoadState.FAILURE));
    }

    /**
     * Nothing is posted on cancel, so a spinner started by onLoadingStarted keeps running.
     */
    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
