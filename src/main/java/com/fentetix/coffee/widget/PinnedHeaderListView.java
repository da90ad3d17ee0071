/*
 * Draws the header of the section at the top over the list after the children are drawn, using the
 * SectionedListAdapter to find the section and build its view. The header view is kept and reused,
 * and it is only rebuilt and laid out again when the top section changes. When the next row is a
 * section header, the pinned one is pushed up by the overlap.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fentetix.coffee.widget.adapter.SectionedListAdapter;

/**
 * A ListView over a SectionedListAdapter that, with pinned headers on (the default), keeps the
 * header of the top section drawn at the top, pushed up by the next header as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    private boolean pinHeaders = true;
    private View headerView;
    /**
     * -1 means no header has been built yet.
     */
    private int headerSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinHeaders(boolean pinHeaders) {
        this.pinHeaders = pinHeaders;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (!pinHeaders || !(adapter instanceof SectionedListAdapter) || getChildCount() == 0) {
            return;
        }
        SectionedListAdapter sectioned = (SectionedListAdapter) adapter;
        // Subtracts the ListView header rows so the position matches the adapter's own indexing.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= sectioned.getCount()) {
            return;
        }
        int section = sectioned.getSectionForPosition(first);
        if (headerView == null || section != headerSection) {
            // The old header view is passed back as the view to reuse.
            headerView = sectioned.getSectionHeaderView(section, headerView, this);
            headerSection = section;
            // Width is exact, the list width minus padding; height is whatever the header needs.
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        int offset = 0;
        if (first + 1 < sectioned.getCount() && sectioned.isSectionHeader(first + 1) && getChildCount() > 1) {
            // Header height 40 and child 1 top 25 gives offset -15. A top of 60 or more gives 0.
            offset = Math.min(0, getChildAt(1).getTop() - headerView.getMeasuredHeight());
        }
        canvas.save();
        // Shifted by the left padding to line up with rows measured without it.
        canvas.translate(getPaddingLeft(), offset);
        headerView.draw(canvas);
        canvas.restore();
    }
}
