/*
 * Runs on the UI thread once a photo has loaded: it stops the loading icon's frame animation,
 * hides the loading layout, shows the bitmap and attaches the fade-in animation to the photo view.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class LoadCompleteRunnable implements Runnable {
    final ProfilePhotoPagerAdapter adapter;
    private ImageView loadingIcon;
    private View loadingLayout;
    private ImageView photoView;
    private Bitmap bitmap;
    private Animation fadeIn;

    public LoadCompleteRunnable(ProfilePhotoPagerAdapter adapter, ImageView loadingIcon, View loadingLayout, ImageView photoView, Bitmap bitmap, Animation fadeIn) {
        this.adapter = adapter;
        this.loadingIcon = loadingIcon;
        this.loadingLayout = loadingLayout;
        this.photoView = photoView;
        this.bitmap = bitmap;
        this.fadeIn = fadeIn;
    }

    @Override
    public void run() {
        // The icon's background must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getBackground();
        animationDrawable.stop();
        loadingLayout.setVisibility(View.GONE);
        photoView.setImageBitmap(bitmap);
        photoView.setAnimation(fadeIn);
    }
}
