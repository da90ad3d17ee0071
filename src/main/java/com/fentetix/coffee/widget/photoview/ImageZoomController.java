/*
 * Keeps the picture's placement in two matrices. baseMatrix fits and centres it, and suppMatrix
 * holds the user's zoom and pan; their product, drawMatrix, is what the ImageView draws. Detector
 * callbacks post scale or translation onto suppMatrix, then applyMatrix shifts it back within
 * bounds and pushes the result to the view. update resets both, so any zoom is lost.
 */
package com.fentetix.coffee.widget.photoview;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zooms and pans the picture of an ImageView with a matrix: pinch to zoom between the min and
 * max scale, drag to pan, double tap (PhotoTapListener) to step through the scales. The picture
 * is fitted in the view at min scale and never leaves a gap at an edge it overflows. While the
 * picture is at min scale or panned to its edge, a parent (such as a ViewPager) may take the drag.
 */
public class ImageZoomController extends GestureDetector.SimpleOnGestureListener implements PhotoAttacherMarker,
        View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener, ValueAnimator.AnimatorUpdateListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Scales are relative to the fitted picture: 1.0 means the baseMatrix fit, 3.0 three times
     * that.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private float focalX;
    private float focalY;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public ImageZoomController(ImageView imageView) {
        this.imageView = imageView;
        // The image matrix is only honoured in MATRIX scale type; this also replaces any touch
        // listener the view had.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        gestureDetector.setOnDoubleTapListener(new PhotoTapListener(this));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Reads suppMatrix only, so the result is the zoom over the fitted size; only scale and
        // translation are ever posted, so the x scale is that zoom.
        return values[Matrix.MSCALE_X];
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    /**
     * The picture's bounds in view coordinates, or null without a picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The same RectF instance is returned on every call, so callers must copy it to keep it.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public void setScale(float scale, float x, float y, boolean animate) {
        // Example: with the default limits a request of 5 becomes 3 and 0.5 becomes 1.
        scale = Math.max(minScale, Math.min(maxScale, scale));
        focalX = x;
        focalY = y;
        if (animate) {
            // The animation runs from the current zoom to the target over 200ms, each frame
            // calling scaleTo with the frame's value around the stored focal point.
            ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale).setDuration(200);
            animator.addUpdateListener(this);
            animator.start();
        } else {
            scaleTo(scale);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scaleTo((Float) animation.getAnimatedValue());
    }

    private void scaleTo(float scale) {
        // Posts a ratio because suppMatrix already holds the current zoom; going from 1.75 to 3
        // posts about 1.714. Zoom stays at or above minScale, so the divisor is never zero.
        float ratio = scale / getScale();
        suppMatrix.postScale(ratio, ratio, focalX, focalY);
        applyMatrix();
    }

    /**
     * Fits the current picture in the view again at min scale; call after the picture or the
     * view size changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0) {
            // CENTER keeps the aspect ratio: a 1000x500 picture in a 500x500 area becomes 500x250,
            // moved down 125px. Without a usable picture or size the base stays identity.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            suppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth), correction(rect.top, rect.bottom, viewHeight));
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * The shift that centres a side smaller than the view, or closes a gap at one of its edges.
     */
    private float correction(float start, float end, int size) {
        // Examples for a 500px side: 0 to 300 shifts by 100 to centre; 50 to 650 shifts by -50;
        // -200 to 400 shifts by 100, closing the gap at the far edge.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
            // Blocks parent interception from the start of each gesture; onScroll hands control
            // back when the picture cannot pan further.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Skipped during a pinch so the two-finger movement does not also pan.
        if (scaleDetector.isInProgress()) {
            return false;
        }
        // distanceX and distanceY are the previous position minus the current one, so the picture
        // moves by their negatives.
        suppMatrix.postTranslate(-distanceX, -distanceY);
        applyMatrix();
        RectF rect = getDisplayRect();
        ViewParent parent = imageView.getParent();
        // A rightward drag (distanceX < 0) is at the edge once the left side is at or inside the
        // view, and a leftward one once the right side is.
        boolean atEdge = rect == null || (distanceX < 0 && rect.left >= 0)
                || (distanceX > 0 && rect.right <= imageView.getWidth());
        if (parent != null && (getScale() <= minScale || atEdge)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: at 2.8 a pinch factor of 1.2 gives 3.36, clamped to 3; the pinch centre becomes
        // the focal point.
        float scale = Math.max(minScale, Math.min(maxScale, getScale() * detector.getScaleFactor()));
        focalX = detector.getFocusX();
        focalY = detector.getFocusY();
        scaleTo(scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
