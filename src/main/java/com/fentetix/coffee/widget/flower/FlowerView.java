/*
 * Draws falling flower icons in five groups of five bitmaps, each following its own path fixed at
 * construction that starts at a random X near the top and runs straight down. startAnimation
 * launches five ObjectAnimators, staggered 400 ms apart, that drive the phase1 to phase5 fields
 * from 0 to 1. Every animation frame copies those phases into the matching flowers and redraws the
 * view. onDraw places each flower along its path in proportion to its phase. When the
 * last-starting animator ends, FlowerViewEndListener notifies flowersAnimationListener.
 */
package com.fentetix.coffee.widget.flower;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.fentetix.coffee.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowerView extends View implements ValueAnimator.AnimatorUpdateListener {
    FlowersAnimationListener flowersAnimationListener;
    private Paint paint;
    /**
     * ObjectAnimator reaches these fields through getPhaseN and setPhaseN, so those method names
     * must keep matching the property strings "phase1" to "phase5".
     */
    private float phase1 = 0;
    private float phase2 = 0;
    private float phase3 = 0;
    private float phase4 = 0;
    private float phase5 = 0;

    /**
     * This view is the update listener of all five animators.
     */
    ObjectAnimator phase1Animator;
    ObjectAnimator phase2Animator;
    ObjectAnimator phase3Animator;
    ObjectAnimator phase4Animator;
    ObjectAnimator phase5Animator;

    /**
     * Each list holds flowerCount flowers added once by init, and all flowers in one list share
     * one phase value.
     */
    private List<Flower> phase1Flowers = new ArrayList();
    private List<Flower> phase2Flowers = new ArrayList();
    private List<Flower> phase3Flowers = new ArrayList();
    private List<Flower> phase4Flowers = new ArrayList();
    private List<Flower> phase5Flowers = new ArrayList();
    /**
     * Each animator runs for 4000 ms, and phase N starts (N-1)*400 ms late, so the last one ends
     * 5600 ms after startAnimation.
     */
    private int duration = 4000;
    private int startDelayStep = 400;
    /**
     * These are starting Y values at or above the top edge. addFlowers picks only from the first
     * four, so each flower starts at -150, -100, -50 or -25.
     */
    int[] offsets = new int[]{-150, -100, -50, -25, 0};

    private int displayWidth = 0;
    /**
     * init sets this to 1.5 times the display height. It spaces the path points and also scales
     * the phase into a distance when drawing.
     */
    private int travelHeight = 0;
    /**
     * This is the number of points in each path, counting the start point.
     */
    private int pointCount = 10;

    /**
     * buildCurve scales neighbor differences by this value to get tangents, and with 0 every
     * segment's control points equal its end points.
     */
    private float intensity = 0f;
    private int flowerCount = 5;
    private int range = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
    private PathMeasure pathMeasure = null;
    /**
     * Bitmaps are drawn this far above their path point, 40dp.
     */
    private float iconOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    private String tag = getClass().getSimpleName();

    public FlowerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds pointCount points: the given start point, then points with the same X and Y =
     * travelHeight / pointCount * i truncated to int. For example, with travelHeight 2880 and
     * pointCount 10, point 3 sits at Y 864 and the last at Y 2592.
     */
    private List<FlowerPoint> createPoints(FlowerPoint first) {

        List<FlowerPoint> points = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < pointCount; i++) {
            if (i == 0) {
                points.add(first);
            } else {
                FlowerPoint point = new FlowerPoint(this, 0, 0);
                point.pointX = first.pointX;


                point.pointY = (int) ((float) travelHeight / pointCount * i);

                points.add(point);
            }
        }
        return points;
    }

    private void setFlowerValues(float value, List<Flower> list) {
        for (Flower flower : list) {
            flower.setValue(value);
        }
    }

    /**
     * startX falls in roughly the middle half of the screen. For a width of 1080, randomX is 810
     * and minx is 270. nextInt gives 0..809, and modulo 541 leaves 0..540, so startX ends up in
     * 270..810.
     */
    private void addFlowers(int count, List<Flower> list) {
        int randomX = (int) (displayWidth * 3 / 4f);
        int minx = (int) (displayWidth / 4f);
        Random random = new Random();
        for (int i = 0; i < count; i++) {

            int startX = random.nextInt(randomX) % (randomX - minx + 1) + minx;
            Path path = new Path();
            List<FlowerPoint> points = createPoints(new FlowerPoint(this, startX, offsets[random.nextInt(4)]));
            buildCurve(path, points);
            Flower flower = new Flower();
            flower.setPath(path);
            // The icon is decoded once per flower and handed to setResId, and drawFlowers draws
            // whatever getResId returns.
            flower.setResId(BitmapFactory.decodeResource(getResources(), R.drawable.icon_flyflower));
            list.add(flower);
        }
    }

    /**
     * Runs from the constructor, so the display size and all 25 paths are fixed at construction,
     * using the default display's full width and height.
     */
    private void init(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayWidth = systemService.getDefaultDisplay().getWidth();
        travelHeight = (int) (systemService.getDefaultDisplay().getHeight() * 3 / 2f);

        paint = new Paint();
        paint.setAntiAlias(true);
        pathMeasure = new PathMeasure();

        addFlowers(flowerCount, phase1Flowers);
        addFlowers(flowerCount, phase2Flowers);
        addFlowers(flowerCount, phase3Flowers);
        addFlowers(flowerCount, phase4Flowers);
        addFlowers(flowerCount, phase5Flowers);
    }

    /**
     * Maps a phase to the distance travelHeight * phase along each path, and PathMeasure clamps
     * distances past the path's end. For example, with travelHeight 2880, a path from Y -50 to
     * 2592 and phase 0.5, the distance is 1440, so the icon's left edge is at startX and its top
     * sits iconOffset above Y 1390.
     */
    private void drawFlowers(Canvas canvas, List<Flower> flowers) {
        for (Flower flower : flowers) {
            float[] pos = new float[2];
            pathMeasure.setPath(flower.getPath(), false);
            pathMeasure.getPosTan(travelHeight * flower.getValue(), pos, null);
            canvas.drawBitmap(flower.getResId(), pos[0], pos[1] - iconOffset, null);
        }
    }

    /**
     * Joins the points with cubic Bézier segments. Each point's tangent is intensity times the
     * difference of its neighbors, one-sided at the two ends. Each segment's control points are
     * the previous point plus its tangent and the current point minus its tangent. The current
     * tangent must be set before its segment is added, which is why both happen in the same pass.
     * For example, with intensity 0.2 and points at Y 0, 300 and 600, the middle tangentY is 120.
     * A list with fewer than two points leaves the path empty.
     */
    private void buildCurve(Path paramPath, List<FlowerPoint> list) { // 控制点

        if (list.size() > 1) {
            for (int position = 0; position < list.size(); position++) {
                FlowerPoint flowerPoint = list.get(position);
                if (position == 0) {
                    FlowerPoint next = list.get(position + 1);
                    flowerPoint.tangentX = ((next.pointX - flowerPoint.pointX) * intensity);
                    flowerPoint.tangentY = ((next.pointY - flowerPoint.pointY) * intensity);
                } else if (position == list.size() - 1) {
                    FlowerPoint prev = list.get(position - 1);
                    flowerPoint.tangentX = ((flowerPoint.pointX - prev.pointX) * intensity);
                    flowerPoint.tangentY = ((flowerPoint.pointY - prev.pointY) * intensity);
                } else {
                    FlowerPoint next = list.get(position + 1);
                    FlowerPoint prev = list.get(position - 1);
                    flowerPoint.tangentX = ((next.pointX - prev.pointX) * intensity);
                    flowerPoint.tangentY = ((next.pointY - prev.pointY) * intensity);
                }
                if (position == 0) {
                    paramPath.moveTo(flowerPoint.pointX, flowerPoint.pointY);
                } else {
                    FlowerPoint prev = list.get(position - 1);
                    paramPath.cubicTo(prev.pointX + prev.tangentX, prev.pointY + prev.tangentY, flowerPoint.pointX - flowerPoint.tangentX, flowerPoint.pointY - flowerPoint.tangentY, flowerPoint.pointX, flowerPoint.pointY);
                }
            }

        }
    }

    /**
     * Restarts all five phases. A still-running animator is cancelled before it is replaced, and
     * each new one animates its phase from 0 to 1 with an accelerating curve.
     */
    public void startAnimation() {

        if (phase1Animator != null && phase1Animator.isRunning()) {
            phase1Animator.cancel();
        }
        phase1Animator = ObjectAnimator.ofFloat(this, "phase1", 0, 1);
        phase1Animator.setDuration(duration);
        phase1Animator.addUpdateListener(this);
        phase1Animator.start();
        phase1Animator.setInterpolator(new AccelerateInterpolator(1f));
        if (phase2Animator != null && phase2Animator.isRunning()) {
            phase2Animator.cancel();
        }
        phase2Animator = ObjectAnimator.ofFloat(this, "phase2", 0, 1);
        phase2Animator.setDuration(duration);
        phase2Animator.addUpdateListener(this);
        phase2Animator.setStartDelay(startDelayStep);
        phase2Animator.start();
        phase2Animator.setInterpolator(new AccelerateInterpolator(1f));

        if (phase3Animator != null && phase3Animator.isRunning()) {
            phase3Animator.cancel();
        }
        phase3Animator = ObjectAnimator.ofFloat(this, "phase3", 0, 1);
        phase3Animator.setDuration(duration);
        phase3Animator.addUpdateListener(this);
        phase3Animator.setStartDelay(startDelayStep * 2);
        phase3Animator.start();
        phase3Animator.setInterpolator(new AccelerateInterpolator(1f));

        if (phase4Animator != null && phase4Animator.isRunning()) {
            phase4Animator.cancel();
        }
        phase4Animator = ObjectAnimator.ofFloat(this, "phase4", 0, 1);
        phase4Animator.setDuration(duration);
        phase4Animator.addUpdateListener(this);
        phase4Animator.setStartDelay(startDelayStep * 3);
        phase4Animator.start();
        phase4Animator.setInterpolator(new AccelerateInterpolator(1f));

        if (phase5Animator != null && phase5Animator.isRunning()) {
            phase5Animator.cancel();
        }
        phase5Animator = ObjectAnimator.ofFloat(this, "phase5", 0, 1);
        // Only the last-starting animator carries the end listener, and all durations are equal,
        // so the callback comes after every phase has finished.
        phase5Animator.addListener(new FlowerViewEndListener(this));
        phase5Animator.setDuration(duration);
        phase5Animator.addUpdateListener(this);
        phase5Animator.setStartDelay(startDelayStep * 4);
        phase5Animator.start();
        phase5Animator.setInterpolator(new AccelerateInterpolator(1f));
    }

    public float getPhase1() {
        return phase1;
    }

    public float getPhase2() {
        return phase2;
    }

    public float getPhase3() {
        return phase3;
    }

    public float getPhase4() {
        return phase4;
    }

    public float getPhase5() {
        return phase5;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        setFlowerValues(getPhase1(), phase1Flowers);
        setFlowerValues(getPhase2(), phase2Flowers);
        setFlowerValues(getPhase3(), phase3Flowers);
        setFlowerValues(getPhase4(), phase4Flowers);
        setFlowerValues(getPhase5(), phase5Flowers);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later lists are drawn over earlier ones.
        drawFlowers(canvas, phase1Flowers);
        drawFlowers(canvas, phase2Flowers);
        drawFlowers(canvas, phase3Flowers);
        drawFlowers(canvas, phase4Flowers);
        drawFlowers(canvas, phase5Flowers);
    }

    public void setFlowersAnimationListener(FlowersAnimationListener flowersAnimationListener) {
        this.flowersAnimationListener = flowersAnimationListener;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setPhase1(float phase1) {
        this.phase1 = phase1;
    }

    public void setPhase2(float phase2) {
        this.phase2 = phase2;
    }

    public void setPhase3(float phase3) {
        this.phase3 = phase3;
    }

    public void setPhase4(float phase4) {
        this.phase4 = phase4;
    }

    public void setPhase5(float phase5) {
        this.phase5 = phase5;
    }

    public void setRange(int range) {
        this.range = range;
    }

}
