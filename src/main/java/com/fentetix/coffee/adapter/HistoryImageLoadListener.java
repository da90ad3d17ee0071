/*
 * Resizes a fellowship history image after it loads, so it fills the adapter's imageWidth and
 * keeps the bitmap's aspect ratio. FellowshipHistoryAdapter passes one instance with each photo
 * load; only the completion callback does any work.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HistoryImageLoadListener implements ImageLoadingListener {
    final FellowshipHistoryAdapter adapter;
    final FellowshipHistoryHolder holder;

    HistoryImageLoadListener(FellowshipHistoryAdapter adapter, FellowshipHistoryHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Resizing happens only when a bitmap was delivered. For example, with imageWidth 984 a
        // 400x300 bitmap gives a height of 984 / 400 * 300 = 738.
        if (bitmap != null) {
            // fit the image to the full width and keep the bitmap's aspect ratio
            int height = (int) (adapter.imageWidth * 1.0 / bitmap.getWidth()
                    * bitmap.getHeight());

            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();

            // Existing layout params are updated in place, and new ones are created only when the
            // view has none yet.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(adapter.imageWidth, height);
            } else {
                lp.height = height;
                lp.width = adapter.imageWidth;
            }
            holder.imageView.setLayoutParams(lp);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
