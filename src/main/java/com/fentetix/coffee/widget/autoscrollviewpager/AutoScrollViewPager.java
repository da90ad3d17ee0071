/*
 * Drives page changes from a Handler on the main thread: startAutoScroll queues this Runnable, and
 * run turns one page and queues itself again, so one callback is pending while auto scroll runs.
 * The constructor uses reflection to swap ViewPager's private scroller for a DurationScroller. Its
 * auto flag is raised only around the timed setCurrentItem call, so only automatic page turns get
 * the stretched duration. A finger down stops the timer, an up or cancel restarts it, and
 * detaching from the window removes the pending callback.
 */
package com.fentetix.coffee.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval while auto scroll runs, back to the
 * first page after the last. A touch pauses it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager implements Runnable {

    private final Handler handler = new Handler();
    private long interval = 1500L;
    private boolean autoScroll = false;
    /**
     * Set only when a touch stopped a running auto scroll, so lifting the finger does not start
     * scrolling that was never on.
     */
    private boolean touchPaused = false;
    /**
     * Null when the reflection in the constructor fails; every use checks for this and falls back
     * to the normal duration.
     */
    private DurationScroller scroller;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Passing ViewPager's own interpolator keeps the stock easing, so only the duration
            // can differ.
            scroller = new DurationScroller(context, (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // On failure the pager keeps its own scroller, and setAutoScrollDurationFactor has no
            // effect.
            e.printStackTrace();
        }
    }

    public void setInterval(long interval) {
        // Takes effect from the next posting; a callback already queued keeps its old delay.
        this.interval = interval;
    }

    /**
     * Stretches the page-change animation of auto scroll by this factor.
     */
    public void setAutoScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated start from queuing a second callback, which would double
        // the paging rate.
        handler.removeCallbacks(this);
        handler.postDelayed(this, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        PagerAdapter adapter = getAdapter();
        // With fewer than two pages there is no page to move to, and returning here without
        // reposting ends the chain until startAutoScroll is called again.
        if (!autoScroll || adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (scroller != null) {
            scroller.auto = true;
        }
        // After the last page it jumps to 0 without smooth scrolling, e.g. with 3 pages, page 2
        // gives next = 3, so it goes straight to 0.
        setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
        if (scroller != null) {
            scroller.auto = false;
        }
        handler.postDelayed(this, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            touchPaused = true;
            // stopAutoScroll clears autoScroll, so touchPaused alone records that scrolling must
            // resume on release.
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchPaused) {
            touchPaused = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A queued callback would otherwise keep calling run after the view has left the window.
        handler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    static class DurationScroller extends Scroller {
        double factor = 1.0D;
        boolean auto;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // e.g. factor 3 turns a 200 ms page animation into 600 ms; the int cast drops any
            // fraction.
            super.startScroll(startX, startY, dx, dy, auto ? (int) (duration * factor) : duration);
        }
    }
}
