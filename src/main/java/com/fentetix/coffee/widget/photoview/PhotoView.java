/*
 * Pairs an ImageView with an ImageZoomController and refits the picture through update whenever it
 * is replaced or the view is resized, which also resets any zoom.
 */
package com.fentetix.coffee.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed and panned; see ImageZoomController.
 */
public class PhotoView extends ImageView {

    private ImageZoomController zoomController;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The controller takes over the scale type and touch listener of this view.
        zoomController = new ImageZoomController(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by ImageView's constructor too, before the controller exists.
        if (zoomController != null) {
            zoomController.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        zoomController.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new width and height are known here, so the fit uses the final size.
        zoomController.update();
    }
}
