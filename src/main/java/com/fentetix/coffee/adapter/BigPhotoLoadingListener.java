/*
 * Drives the three views of a PhotoHolder while a larger photo loads. A progress bar and a sized
 * thumbnail in imageView stand in until loading completes, and then photoView alone is shown. The
 * bigLoaded flag on the shared PhotoInfo records success, so a later start for the same photo
 * skips the placeholder stage.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.task.bean.PhotoInfo;
import com.fentetix.coffee.util.ImageUrlUtils;

class BigPhotoLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PhotoHolder views;
    final PhotoInfo info;
    final PhotoPagerAdapter adapter;

    BigPhotoLoadingListener(PhotoPagerAdapter itemHolder1, PhotoInfo info, PhotoHolder views) {
        this.adapter = itemHolder1;
        this.info = info;
        this.views = views;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Already loaded once: the finished view is shown at once, and no thumbnail is fetched.
        if (info.bigLoaded) {
            views.progressBar.setVisibility(View.GONE);
            views.imageView.setVisibility(View.GONE);
            views.photoView.setVisibility(View.VISIBLE);
        } else {
            views.photoView.setVisibility(View.GONE);
            views.progressBar.setVisibility(View.VISIBLE);
            views.imageView.setVisibility(View.VISIBLE);
            // The thumbnail uses the sized variant of the same URL and fills imageView while
            // photoView stays hidden.
            String bigUrl = ImageUrlUtils.getSizedUrl(info.getPhotoUrl(), "-30");

            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bigUrl, views.imageView,
                    new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE)
                            .cacheOnDisc().cacheInMemory().build());
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // Set before the view swap so the next start for this photo takes the fast branch.
        info.bigLoaded = true;
        views.imageView.setVisibility(View.GONE);
        views.progressBar.setVisibility(View.GONE);
        views.photoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
