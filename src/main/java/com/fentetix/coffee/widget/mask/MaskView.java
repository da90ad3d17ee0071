/*
 * Draws the mask in an offscreen layer: a translucent black fill, then the shape drawn in DST_OUT
 * mode, which erases the fill where the shape paints. Touches are matched against the rectangles
 * the shape returns from getPoints, keyed by part index.
 */
package com.fentetix.coffee.widget.mask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dimmed full-screen layer with the current shape cut out of it. A tap inside one of the
 * shape's parts is reported with that part's index; every touch is kept from the views beneath.
 */
public class MaskView extends View {

    private final PorterDuffXfermode cutOut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private MaskShape shape;
    private ShapeClickListener shapeClickListener;

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShape(MaskShape shape) {
        this.shape = shape;
        invalidate();
    }

    public void setOnShapeClickListener(ShapeClickListener listener) {
        shapeClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer confines the erase to the fill drawn here, instead of clearing what the canvas
        // already holds beneath this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(0xb3000000);
        if (shape != null) {
            // The mode is set on the shared MaskShapes.paint only around shape.draw and cleared
            // afterwards, so later drawing with that paint is unaffected.
            MaskShapes.paint.setXfermode(cutOut);
            shape.draw(canvas);
            MaskShapes.paint.setXfermode(null);
        }
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && shape != null && shapeClickListener != null
                && shape.getPoints() != null) {
            SparseArray<Rect> points = shape.getPoints();
            // SparseArray keeps keys in ascending order, so where parts overlap the lowest index
            // wins.
            for (int i = 0; i < points.size(); i++) {
                if (points.valueAt(i).contains((int) event.getX(), (int) event.getY())) {
                    shapeClickListener.onShapeClick(points.keyAt(i));
                    break;
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what delivers ACTION_UP here
        // and keeps touches from the views beneath.
        return true;
    }
}
