/*
 * Adds list-specific behaviour on top of PullToRefreshBase for an AbsListView. Thin setters pass
 * through to the inner view, and this class is that view's scroll listener. onScroll records
 * whether the end of the list is in view, and onScrollStateChanged reads that flag when scrolling
 * settles to decide whether to call the OnLastItemListener.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Pull to refresh around a list or grid: passes the adapter, item clicks and selection to it, and
 * tells the last-item listener when scrolling stops with the last item in view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {

    private boolean lastItemVisible;
    private OnLastItemListener onLastItemListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // Registered in every constructor, after super has built the inner view; setting another
        // scroll listener directly on that view replaces this one and stops last-item callbacks.
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        getRefreshableView().setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }

    public void setOnLastItemVisibleListener(OnLastItemListener listener) {
        onLastItemListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, first visible 15 and 4 visible, 15 + 4 = 19 >= 19, so the flag
        // is set; an empty list never sets it.
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on every settle to idle while the flag holds, so repeated stops at the end report
        // again.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemListener != null) {
            onLastItemListener.onLastItemVisible();
        }
    }
}
