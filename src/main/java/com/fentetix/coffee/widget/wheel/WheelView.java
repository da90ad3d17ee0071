/*
 * Keeps currentItem and a pixel offset and turns finger and fling movement into both. Touch moves
 * go straight to doScroll. On lift, a Scroller fling is read in computeScroll and fed to doScroll,
 * then a 200 ms scroll removes any leftover offset so the wheel lands on an item. Scroll listeners
 * hear a start on the first moved pixel and a finish once the scroller is done and the offset is
 * zero. Change listeners hear each item step.
 */
package com.fentetix.coffee.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.fentetix.coffee.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel showing five items of its adapter, the current one in the middle. It is
 * dragged and flung with the finger and always comes to rest on an item.
 */
public class WheelView extends View {

    /**
     * The number of rows measured in onMeasure. onDraw also draws one row beyond each end, indexes
     * -3 to 3 around the current item, so rows sliding in are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /** Pixels the items are moved down from their resting place, within half an item. */
    private int offset;
    /**
     * touching keeps computeScroll from driving the scroller while the finger is down. scrolling
     * stays true from the first doScroll until the settle ends.
     */
    private boolean touching, scrolling, drawShadows = true;
    private int lineHeight, lineColor;
    private float lineRatio;
    private float lastTouchY;
    /**
     * The scroller's last Y, so each frame passes only the change to doScroll. It is reset to 0
     * before each fling and each settle because both start at 0.
     */
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private final Scroller scroller;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final List<WheelChangeListener> changingListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects index without animation. An index outside the adapter is ignored.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount()) {
            return;
        }
        // Stops a fling so it cannot move off the chosen item. If a scroll was running, the next
        // computeScroll finds the scroller done and the offset 0, and reports the scroll finished.
        scroller.forceFinished(true);
        offset = 0;
        changeItem(index);
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void addChangeListener(WheelChangeListener listener) {
        // Adds to the same list as addChangingListener, so one listener added through both names
        // is called twice.
        addChangingListener(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addScrollListener(WheelScrollListener listener) {
        // Adds to the same list as addScrollingListener, so one listener added through both names
        // is called twice.
        addScrollingListener(listener);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    /**
     * Draws a line of the given thickness and color above and below the middle item, as wide as
     * widthRatio of the wheel.
     */
    public void setSelectLine(int height, int color, float widthRatio) {
        lineHeight = height;
        lineColor = color;
        lineRatio = widthRatio;
        invalidate();
    }

    public void setSelectionLine(int height, int color, float widthRatio) {
        setSelectLine(height, color, widthRatio);
    }

    private int getItemHeight() {
        // The 40 dp fallback sizes the view in onMeasure before an adapter is set.
        return adapter != null ? adapter.getTextHeight() : (int) (40 * getResources().getDisplayMetrics().density);
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        // Choosing the current index again notifies no one.
        if (old != index) {
            for (WheelChangeListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * Moves the items down by dy pixels, stepping the current item whenever the middle passes half an
     * item, and stopping at the first and last items.
     */
    private void doScroll(int dy) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no items or no movement nothing happens, and no scroll start is reported.
        if (count == 0 || dy == 0) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
        int h = getItemHeight();
        offset += dy;
        // Integer division truncates toward zero, so half an item is added with the offset's sign
        // to round to the nearest step. With h 100 and currentItem 5, dy 130 gives offset 130,
        // (130 + 50) / 100 = 1 and item 4; an offset of -60 gives (-60 - 50) / 100 = -1 and item
        // 6.
        int item = currentItem - (offset + (offset > 0 ? h / 2 : -h / 2)) / h;
        item = Math.max(0, Math.min(count - 1, item));
        // Keeps the rows where they were drawn: for item 4 above, 130 - 100 = 30; for item 6, -60
        // + 100 = 40.
        offset -= (currentItem - item) * h;
        // The wheel cannot be pulled past the first or last item: the offset is dropped and a
        // fling stops there.
        if ((item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        changeItem(item);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastTouchY);
                // Advances only by the whole pixels used, so fractions carry over: moves of 0.6
                // and then 0.6 give dy 0 and then 1.
                lastTouchY += dy;
                doScroll(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocityTracker.computeCurrentVelocity(1000);
                lastScrollY = 0;
                // Starts a fling from 0 at the release speed, even for a tap. The huge bounds
                // leave stopping at the ends to doScroll, and computeScroll ignores the fling
                // unless a move has started scrolling.
                scroller.fling(0, 0, 0, (int) velocityTracker.getYVelocity(), 0, 0, -100000, 100000);
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scrolling || touching) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            invalidate();
        } else if (offset != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -offset, 200);
            invalidate();
        } else {
            // Reports the finish only when no scroller motion and no offset remain.
            scrolling = false;
            for (WheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus padding, e.g. 72 px rows give 360 px. resolveSize lets the parent's exact
        // or at-most height win.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int h = getItemHeight();
        float middle = getHeight() / 2f;
        paint.setTextSize(adapter.getTextSize());
        // ascent is negative and descent positive, so subtracting half their sum puts the middle
        // of the text on the view's middle. offset then shifts it like every other row.
        float baseline = middle + offset - (paint.ascent() + paint.descent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index >= 0 && index < adapter.getItemsCount()) {
                paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
                canvas.drawText(adapter.getItemText(index), getWidth() / 2f, baseline + i * h, paint);
            }
        }
        if (lineHeight > 0) {
            paint.setColor(lineColor);
            // Centres the line: a lineRatio of 0.8 on a 500 px wheel gives left 50 and a line from
            // 50 to 450.
            float left = getWidth() * (1 - lineRatio) / 2;
            // The two lines sit just outside the middle row, one ending at its top edge and one
            // starting at its bottom edge.
            canvas.drawRect(left, middle - h / 2f - lineHeight, getWidth() - left, middle - h / 2f, paint);
            canvas.drawRect(left, middle + h / 2f, getWidth() - left, middle + h / 2f + lineHeight, paint);
        }
        if (drawShadows) {
            // Drawn last, over the text, each two rows tall at its end of the wheel.
            topShadow.setBounds(0, 0, getWidth(), h * 2);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - h * 2, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
