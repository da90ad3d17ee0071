/*
 * startFlowersAnimation runs a 2-second decelerating ValueAnimator from 0 to 1, and each update
 * stores the fraction in progress and redraws. The first draw with a nonzero width builds the
 * flight path once by converting the screen start point into view coordinates. Each draw then
 * places the bitmap at that fraction of the path length, scaled and faded by the same fraction. A
 * FlowerEndListener built with this view is attached to the animator, and endCallback holds the
 * callback set for the end.
 */
package com.fentetix.coffee.widget.flower;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.fentetix.coffee.R;

import java.util.Random;

/**
 * One flower that flies up on a curve from a point given in screen coordinates (the send
 * button), growing and fading out on the way. The callback is told when the flight ends.
 */
public class FlowerAnimationView extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Package-private; null until setFlowersAnimationListener is called.
     */
    FlowerAnimationCallback endCallback;

    private final int startX;
    private final int startY;
    private final Bitmap flower;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * nextFloat is in [0, 1), so this is in [-0.5, 0.5); fixed per view, it bends the curve and
     * shifts the end point sideways.
     */
    private final float drift = new Random().nextFloat() - 0.5f;
    /**
     * Reused output buffer for getPosTan, so onDraw allocates nothing per frame.
     */
    private final float[] position = new float[2];
    private Path path;
    private float progress;

    public FlowerAnimationView(Context context, int startX, int startY) {
        super(context);
        this.startX = startX;
        this.startY = startY;
        // Decoded once per view; onDraw draws nothing if decoding returned null.
        flower = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flyflower);
    }

    public void setFlowersAnimationListener(FlowerAnimationCallback callback) {
        endCallback = callback;
    }

    public void startFlowersAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(new FlowerEndListener(this));
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width 0 means the view is not laid out yet, so the path cannot be sized.
        if (flower == null || getWidth() == 0) {
            return;
        }
        if (path == null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Screen point minus this view's screen origin gives view coordinates, e.g. start
            // (500, 1800) with the view at (0, 100) gives (500, 1700).
            float x = startX - location[0];
            float y = startY - location[1];
            float endX = x + drift * getWidth() / 2;
            // The end sits at 30% of the start's distance from the top, e.g. y 1700 ends at 510.
            float endY = y * 0.3f;
            path = new Path();
            path.moveTo(x, y);
            // The control point moves opposite to the end point, so the curve bows one way and
            // lands the other; with drift 0.2 and width 1000, the end is 100 px right and the
            // control 100 px left.
            path.quadTo(x - drift * getWidth() / 2, (y + endY) / 2, endX, endY);
            pathMeasure.setPath(path, false);
        }
        // progress is a fraction of the arc length, so under the decelerate interpolator the
        // flower slows as it rises.
        pathMeasure.getPosTan(pathMeasure.getLength() * progress, position, null);
        // Scale grows linearly from 0.6 at the start to 1.2 at the end.
        float scale = 0.6f + 0.6f * progress;
        matrix.setScale(scale, scale);
        // Subtracting half the scaled size centres the bitmap on the path point.
        matrix.postTranslate(position[0] - flower.getWidth() * scale / 2, position[1] - flower.getHeight() * scale / 2);
        // Alpha falls linearly from 255 to 0, e.g. progress 0.5 gives 127.
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawBitmap(flower, matrix, paint);
    }
}
