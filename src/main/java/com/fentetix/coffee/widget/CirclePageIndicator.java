/*
 * Draws one dot per page of a ViewPager and keeps the filled dot on the selected page by listening
 * for page changes. setViewPager must be called before anything is drawn, because getCount reads
 * the pager's adapter. Measuring reserves a dot diameter plus an equal gap for each page, and
 * drawing centers that row.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;
    /**
     * The single listener is kept in a field so it can be removed from a previous pager when the
     * indicator is re-bound.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3dp, for example 9px at density 3.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager, int initialPosition) {
        if (viewPager != null) {
            // Without this, the old pager would keep moving the dot after switching.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(initialPosition);
        currentPage = initialPosition;
        // The page count, and with it the width, may have changed, so the view is measured again.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 3 pages with radius 6 gives 3*12 for the dots plus 2*12 for the gaps, which is 60, plus
        // padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * radius * 2 + Math.max(getCount() - 1, 0) * radius * 2);
        // The extra pixel keeps the anti-aliased edge of the dot from being clipped.
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With zero or one page nothing is drawn, though space is still measured.
        if (count < 2) {
            return;
        }
        // The step from one center to the next is the dot diameter plus a gap of equal size.
        float step = radius * 4;
        // The row spans count*step minus one gap. With width 100, radius 6 and 3 dots: step 24,
        // row 60, first center 26; then 50 and 74.
        float left = (getWidth() - (count * step - radius * 2)) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Unselected dots are translucent white.
            paint.setColor(i == currentPage ? Color.WHITE : 0x66ffffff);
            canvas.drawCircle(left + i * step, y, radius, paint);
        }
    }
}
