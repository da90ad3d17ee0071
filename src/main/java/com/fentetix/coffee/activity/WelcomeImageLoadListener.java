package com.fentetix.coffee.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listens to the welcome image load and schedules the activity's message 9 one second after
 * loading starts; the other callbacks only log.
 */
class WelcomeImageLoadListener implements ImageLoadingListener {
    final Coffee_WelcomeActivity activity;

    WelcomeImageLoadListener(Coffee_WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onLoadingStarted(String imageUri, View view) {
        Log.d("ttt", "start");
        // Because the message is scheduled at start, it arrives after 1000 ms whether the image
        // later completes, fails or is cancelled.
        this.activity.handler.sendEmptyMessageDelayed(9, 1000);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Log.d("ttt", "complete");
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Log.d("ttt", "failed");
    }

    public void onLoadingCancelled(String imageUri, View view) {
        Log.d("ttt", "cancel");
    }
}
