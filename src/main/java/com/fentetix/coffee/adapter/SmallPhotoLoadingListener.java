/*
 * Reacts to a gallery thumbnail load by hiding the cell's loading image once loading ends, whether
 * it succeeds or fails. It marks the PhotoInfo as loaded only on success.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.fentetix.coffee.task.bean.PhotoInfo;

class SmallPhotoLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PhotoViewHolder holder;
    final PhotoInfo info;
    final PhotoGalleryAdapter adapter;
    SmallPhotoLoadingListener(PhotoGalleryAdapter adapter1, PhotoViewHolder holder, PhotoInfo info1) {
        adapter = adapter1;
        this.holder = holder;
        info = info1;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The check skips resetting visibility when the overlay is already hidden.
        if (holder.loadingImage.getVisibility() != View.GONE) {
            holder.loadingImage.setVisibility(View.GONE);
        }
        // Only a successful load sets this flag; a failure leaves it as it was.
        info.smallLoaded = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (holder.loadingImage.getVisibility() != View.GONE) {
            holder.loadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
