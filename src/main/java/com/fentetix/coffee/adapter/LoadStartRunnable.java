/*
 * Runs on the UI thread when a photo starts loading: it makes the loading layout visible and
 * starts the frame animation held as the loading icon's background.
 */
package com.fentetix.coffee.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

class LoadStartRunnable implements Runnable {
    final ProfilePhotoPagerAdapter adapter;
    private ImageView loadingIcon;
    private View loadingLayout;
    public LoadStartRunnable(ProfilePhotoPagerAdapter adapter, ImageView loadingIcon, View loadingLayout) {
        this.adapter = adapter;
        this.loadingIcon = loadingIcon;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void run() {
        loadingLayout.setVisibility(View.VISIBLE);
        // The background must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getBackground();
        animationDrawable.start();
    }
}
