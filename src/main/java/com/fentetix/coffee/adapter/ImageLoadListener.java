/*
 * Bridges image-loader callbacks for one photo page to the UI. Each start, failure and completion
 * event is wrapped in a runnable and posted to the page's photo view, and that runnable shows or
 * hides the loading layout, drives the loading icon's animation and puts the result on screen. The
 * captured views and fade-in animation are passed unchanged to each runnable.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final ProfilePhotoPagerAdapter adapter;
    final ImageView loadingIcon;
    final View loadingLayout;
    final ImageView photoView;
    final Animation fadeIn;

    ImageLoadListener(ProfilePhotoPagerAdapter adapter, ImageView loadingIcon, View loadingLayout, ImageView photoView, Animation fadeIn) {
        this.adapter = adapter;
        this.loadingIcon = loadingIcon;
        this.loadingLayout = loadingLayout;
        this.photoView = photoView;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // View.post runs the work on the UI thread, whichever thread delivers the callback; loadImage
        // hands no view to the callback, so the page's photo view posts it.
        photoView.post(new LoadStartRunnable(adapter, loadingIcon, loadingLayout));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        photoView.post(new LoadFailedRunnable(adapter, loadingIcon, loadingLayout, photoView, fadeIn));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded bitmap travels inside the runnable, because it is applied later on the UI
        // thread.
        photoView.post(new LoadCompleteRunnable(adapter, loadingIcon, loadingLayout, photoView, loadedImage, fadeIn));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
