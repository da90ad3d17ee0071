/*
 * A NestedScrollView that takes over vertical drags from a horizontal child list. Down records the
 * start point, and each move compares the vertical and horizontal distance against the touch slop.
 * onScrollChanged keeps the at-bottom state and calls the StateChangeListener only when that state
 * flips.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A NestedScrollView that holds a horizontal RecyclerView: it takes a drag once it is more vertical
 * than horizontal, so the list inside keeps only the sideways drags. The listener is told when the
 * scroll reaches the bottom (true) and when it leaves it (false).
 */
public class NestedScrollViewWithRecyclerView extends NestedScrollView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean atBottom;
    private StateChangeListener scrollToBottomListener;

    public NestedScrollViewWithRecyclerView(Context context) {
        this(context, null);
    }

    public NestedScrollViewWithRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop, in pixels, that a vertical drag must exceed before it is taken.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollToBottomListener(StateChangeListener listener) {
        scrollToBottomListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, with slop 8, dy 20 and dx 5 the drag is taken. With dy 20 and dx 30
                // it stays with the child.
                if (dy > touchSlop && dy > dx) {
                    // Super still sees the event so NestedScrollView keeps its own drag tracking
                    // up to date.
                    super.onInterceptTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        // For example, height 1000, child 2500 and no padding: the bottom is reached at t 1500.
        boolean bottom = t + getHeight() >= child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // The listener is called only on a change, not on every scroll step while at the bottom.
        if (bottom != atBottom) {
            atBottom = bottom;
            if (scrollToBottomListener != null) {
                scrollToBottomListener.onToggle(bottom);
            }
        }
    }
}
