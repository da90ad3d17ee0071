package com.fentetix.coffee.activity;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;

/**
 * Sets the pull-to-refresh direction for the take-me list each time scrolling stops: pull from the
 * start at the very top, pull from the end at the exact bottom, and no pulling anywhere else.
 */
class TakeMeScrollListener extends RecyclerView.OnScrollListener {
    final Coffee_TakeMeListActivity activity;

    TakeMeScrollListener(Coffee_TakeMeListActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is SCROLL_STATE_IDLE, so the mode changes only once the list has come to rest.
        if (newState == 0) {
            int firstItem = this.activity.layoutManager.findFirstVisibleItemPosition();
            if (firstItem == 0 && ((RecyclerView) this.activity.pullRefresh.getRefreshableView()).computeVerticalScrollOffset() == 0) {
                Log.i("scroll_dev", "scroll up");
                this.activity.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                return;
            }
            // maxVisibleItems and recycleHeight are read only after measureItems has run.
            this.activity.measureItems();
            int childCount = recyclerView.getChildCount();
            // Pull from the end only when the last child sits exactly at the list's bottom edge
            if (childCount != this.activity.maxVisibleItems || this.activity.userList.size() - childCount != firstItem || this.activity.layoutManager.getDecoratedBottom(recyclerView.getChildAt(childCount - 1)) != this.activity.recycleHeight) {
                this.activity.pullRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                this.activity.pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                Log.i("scroll_dev", "scroll end");
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
