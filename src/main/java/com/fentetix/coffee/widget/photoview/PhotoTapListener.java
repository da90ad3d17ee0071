/*
 * Handles taps on a zoomable image through its ImageZoomController. A double tap steps the zoom
 * level, and a confirmed single tap is reported to the controller's photo or view tap listener.
 * With no controller set, every method returns false.
 */
package com.fentetix.coffee.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoTapListener implements GestureDetector.OnDoubleTapListener {
    private ImageZoomController zoomController;

    public PhotoTapListener(ImageZoomController zoomController) {
        setZoomController(zoomController);
    }

    public void setZoomController(ImageZoomController zoomController) {
        this.zoomController = zoomController;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        boolean handled = false;
        if (zoomController == null) {
            return handled;
        }

        handled = true;
        try {
            float scale = zoomController.getScale();
            float x = ev.getX();
            float y = ev.getY();
            float middleScale = zoomController.getMidScale();
            float maxScale = zoomController.getMaxScale();

            // Steps to mid, then max, then back to min around the tap point: with mid 1.75 and max
            // 3, a scale of 1 goes to 1.75, 2 goes to 3, and 3 goes to min.
            if (scale < middleScale) {
                zoomController.setScale(middleScale, x, y, true);
            } else if (scale >= middleScale && scale < maxScale) {
                zoomController.setScale(maxScale, x, y, true);
            } else {
                zoomController.setScale(zoomController.getMinScale(), x, y,
                        true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        // True once a controller exists, even when setScale threw the caught exception.
        return handled;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = false;
        if (zoomController != null) {
            ImageView imageView = zoomController.getImageView();

            if (zoomController.getOnPhotoTapListener() != null) {
                RectF displayRect = zoomController.getDisplayRect();

                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {
                        // A tap inside the drawn image is reported as fractions of its size: with
                        // left 100 and width 200, an x of 150 gives 0.25.
                        float xResult = (x - displayRect.left)
                                / displayRect.width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();
                        zoomController.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        // Returning here skips the view tap listener.
                        return true;
                    }
                }
            }

            // Taps outside the image, taps with no display rect, or taps with no photo listener
            // get raw view coordinates instead, and the result stays false.
            if (zoomController.getOnViewTapListener() != null) {
                zoomController.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }

        return handled;
    }

}
