/*
 * Applies one image-load state to the avatar views when posted to a handler. LOADING shows the
 * mask and starts its frame animation. SUC and FAILURE stop the animation and hide the mask, then
 * show the bitmap or a fallback drawable.
 */
package com.fentetix.coffee.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fentetix.coffee.R;

class ImageLoadStateRunnable implements Runnable {
    final Coffee_MyInformationEditActivity activity;
    /**
     * animation is stored by two of the constructors, but run never reads it.
     */
    private Animation animation;
    private Bitmap bitmap;
    private ImageView imageView;
    private ImageView loadingView;
    private LoadState state;
    private View loadingMask;

    /**
     * This form is for FAILURE: it has no bitmap, and run only sets a background resource.
     */
    public ImageLoadStateRunnable(Coffee_MyInformationEditActivity activity, ImageView imageView, View view, ImageView imageView2, Animation animation, LoadState loadState) {
        this.activity = activity;
        this.loadingView = imageView;
        this.loadingMask = view;
        this.imageView = imageView2;
        this.animation = animation;
        this.state = loadState;
    }

    /**
     * This form is for SUC and carries the bitmap to display.
     */
    public ImageLoadStateRunnable(Coffee_MyInformationEditActivity activity, ImageView imageView, View view, ImageView imageView2, Bitmap bitmap, Animation animation, LoadState loadState) {
        this.activity = activity;
        this.loadingView = imageView;
        this.loadingMask = view;
        this.imageView = imageView2;
        this.bitmap = bitmap;
        this.animation = animation;
        this.state = loadState;
    }

    /**
     * This form leaves imageView and bitmap null, so it fits only LOADING. SUC or FAILURE would
     * throw a NullPointerException.
     */
    public ImageLoadStateRunnable(Coffee_MyInformationEditActivity activity, ImageView imageView, View view, LoadState loadState) {
        this.activity = activity;
        this.loadingView = imageView;
        this.loadingMask = view;
        this.state = loadState;
    }

    @Override
    public void run() {
        // Every branch casts loadingView's background to AnimationDrawable. Any other background
        // throws a ClassCastException.
        switch (this.state) {
            case SUC:
                ((AnimationDrawable) this.loadingView.getBackground()).stop();
                this.loadingMask.setVisibility(View.GONE);
                this.imageView.setImageBitmap(this.bitmap);
                return;
            case LOADING:
                this.loadingMask.setVisibility(View.VISIBLE);
                ((AnimationDrawable) this.loadingView.getBackground()).start();
                return;
            case FAILURE:
                ((AnimationDrawable) this.loadingView.getBackground()).stop();
                this.loadingMask.setVisibility(View.GONE);
                // FAILURE is the last case, so no return is needed before the switch ends.
                this.imageView.setBackgroundResource(R.drawable.pic_loading_1);
        }
    }
}
