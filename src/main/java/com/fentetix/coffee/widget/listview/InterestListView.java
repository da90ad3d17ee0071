/*
 * Sizes a ListView to the full height of all its rows, so a list inside another scrolling
 * container shows every row at once. setListViewHeightBasedOnChildren measures each row the
 * adapter builds at the list's inner width. It then adds the dividers and the vertical padding and
 * writes the total into the list's layout params.
 */
package com.fentetix.coffee.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView meant to sit inside a scrolling page: setListViewHeightBasedOnChildren sizes it to
 * show every row, so it never scrolls by itself.
 */
public class InterestListView extends ListView {

    public InterestListView(Context context) {
        super(context);
    }

    public InterestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (adapter == null || params == null) {
            return;
        }
        // Before the first layout the width is zero, so rows are measured against at most the
        // screen width instead of an exact width.
        int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        // Example: three rows of 100px, a 2px divider and 8px top and bottom padding give 300 +
        // 2*2 + 16 = 320px; an empty adapter leaves only the padding.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }
}
