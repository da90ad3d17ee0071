/*
 * Keeps the crop frame in bitmap pixels and converts it to view pixels only for drawing and for
 * turning finger motion into frame motion, using the drawn image width divided by bitmapWidth.
 * setCropBitmap must be called before touches or drawing do anything, since an empty frame turns
 * both off. Touch events go first to a ScaleGestureDetector, whose onScale resizes the frame about
 * its centre, and then single-finger moves drag the frame. Both paths end in moveFrame, which
 * clamps the frame back inside the bitmap.
 */
package com.fentetix.coffee.widget.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. One finger drags the frame, two
 * fingers pinch it larger or smaller; the frame stays inside the bitmap.
 */
public class CropImageView extends ImageView {

    /** The crop frame in bitmap pixels. */
    private final RectF crop = new RectF();
    /**
     * Size of the bitmap given to setCropBitmap, the bounds the frame is clamped to.
     */
    private int bitmapWidth, bitmapHeight;
    /**
     * Last finger position in view pixels; each move event becomes a delta from it.
     */
    private float lastX, lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        // Frame outline of 2 dp, converted to pixels.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleFrame(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void clear() {
        // An empty frame turns off touch handling and the overlay until setCropBitmap is called
        // again.
        crop.setEmpty();
        setImageDrawable(null);
    }

    /**
     * Puts the largest frame in the middle of bitmap: square, or the bitmap's own shape when square
     * is false.
     */
    public void setCropBitmap(Bitmap bitmap, boolean square) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        float w = square ? Math.min(bitmapWidth, bitmapHeight) : bitmapWidth;
        float h = square ? w : bitmapHeight;
        // e.g. a 400x300 bitmap with square true gives w = h = 300 and the frame (50, 0, 350,
        // 300).
        crop.set((bitmapWidth - w) / 2, (bitmapHeight - h) / 2, (bitmapWidth + w) / 2, (bitmapHeight + h) / 2);
        invalidate();
    }

    /** The crop frame in bitmap pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        // round moves each edge to the nearest integer, so the result can differ from the float
        // frame by up to half a pixel per edge.
        crop.round(rect);
        return rect;
    }

    /** Where the bitmap is drawn, in view pixels. */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        // The drawable's intrinsic size is mapped through the FIT_CENTER matrix, then shifted by
        // the padding, which the image matrix leaves out.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private void moveFrame(float dx, float dy) {
        // Each delta is clamped so the frame stays in the bitmap; with crop.right 350 in a
        // 400-wide bitmap, dx 80 becomes 50. A call with (0, 0) pushes a frame that sticks out
        // back inside.
        crop.offset(Math.max(-crop.left, Math.min(dx, bitmapWidth - crop.right)),
                Math.max(-crop.top, Math.min(dy, bitmapHeight - crop.bottom)));
        invalidate();
    }

    private void scaleFrame(float factor) {
        // Lower bound keeps the shorter side at least 64 bitmap pixels, e.g. a 128-wide frame can
        // shrink by at most 0.5.
        float min = 64f / Math.min(crop.width(), crop.height());
        // Upper bound keeps the frame no larger than the bitmap either way, e.g. a 200x200 frame
        // in 400x300 can grow by at most 1.5.
        float max = Math.min(bitmapWidth / crop.width(), bitmapHeight / crop.height());
        factor = Math.min(Math.max(factor, min), max);
        float w = crop.width() * factor / 2, h = crop.height() * factor / 2;
        // Resizing about the centre can push edges past the bitmap; moveFrame(0, 0) then shifts
        // the frame back inside.
        crop.set(crop.centerX() - w, crop.centerY() - h, crop.centerX() + w, crop.centerY() + h);
        moveFrame(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no frame or no image, touches fall through to ImageView.
        if (crop.isEmpty() || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first, so pinch scaling runs alongside the drag handling
        // below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the base moves to the finger that stays, so the
                // next move does not leap. Returning skips the update below, which would read
                // pointer 0 even when pointer 0 is the finger lifting.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Converts view deltas to bitmap pixels, e.g. a 1000-wide bitmap drawn 500
                    // wide gives scale 0.5, so a 10 px move shifts the frame 20 bitmap pixels.
                    // FIT_CENTER scales both axes alike, so the width ratio serves for y too.
                    float scale = getImageRect().width() / bitmapWidth;
                    moveFrame((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                }
                break;
        }
        // Every handled event, DOWN included, stores the base for the next delta.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (crop.isEmpty() || getDrawable() == null) {
            return;
        }
        RectF image = getImageRect();
        float scale = image.width() / bitmapWidth;
        // The frame is mapped back to view pixels by the same scale plus the image's top-left
        // offset.
        RectF frame = new RectF(image.left + crop.left * scale, image.top + crop.top * scale,
                image.left + crop.right * scale, image.top + crop.bottom * scale);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four bands shade the image outside the frame: above, below, left and right. The side
        // bands span only the frame's height, so the corners are not shaded twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, paint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(frame, paint);
    }
}
