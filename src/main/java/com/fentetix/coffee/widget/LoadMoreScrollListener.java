/*
 * Scroll listener that calls the owner's refreshListener.onFinish whenever the scroll state
 * changes while the last entry of the owner's data list is visible.
 */
package com.fentetix.coffee.widget;

import android.widget.AbsListView;
import android.widget.AdapterView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final CustomListViewSwipeRefreshLayout owner;

    LoadMoreScrollListener(CustomListViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Without an attached data list there is nothing to compare against, so the event is
        // ignored.
        if (owner.list == null) {
            return;
        }

        int lastVisible = view.getLastVisiblePosition();
        // Example: a 20-item list fires when position 19 is the last visible one; an empty list
        // gives size - 1 = -1, which equals INVALID_POSITION, so it never fires.
        if (lastVisible != AdapterView.INVALID_POSITION && lastVisible == owner.list.size() - 1) {
            owner.refreshListener.onFinish();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
