/*
 * Runs on the UI thread after a photo fails to load: it stops the loading animation, hides the
 * loading layout and puts a placeholder drawable behind the photo view before attaching the
 * fade-in.
 */
package com.fentetix.coffee.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentetix.coffee.R;

class LoadFailedRunnable implements Runnable {
    final ProfilePhotoPagerAdapter adapter;
    private ImageView loadingIcon;
    private View loadingLayout;
    private ImageView photoView;
    private Animation fadeIn;

    public LoadFailedRunnable(ProfilePhotoPagerAdapter adapter, ImageView loadingIcon, View loadingLayout, ImageView photoView, Animation fadeIn) {
        this.adapter = adapter;
        this.loadingIcon = loadingIcon;
        this.loadingLayout = loadingLayout;
        this.photoView = photoView;
        this.fadeIn = fadeIn;
    }

    @Override
    public void run() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingIcon.getBackground();
        animationDrawable.stop();
        loadingLayout.setVisibility(View.GONE);
        // The placeholder goes on the background, not the image, so any bitmap already set on the
        // view still draws over it.
        photoView.setBackgroundResource(R.drawable.pic_loading_1);
        photoView.setAnimation(fadeIn);
    }
}
