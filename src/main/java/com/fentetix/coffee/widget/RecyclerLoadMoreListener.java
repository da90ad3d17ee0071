/*
 * RecyclerView version of the load-more listener: on each scroll-state change it asks the layout
 * manager for the last visible position and calls the owner's refreshListener.onFinish when that
 * position is the last index of the owner's data list.
 */
package com.fentetix.coffee.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

class RecyclerLoadMoreListener extends RecyclerView.OnScrollListener {
    final CustomRecyclerViewSwipeRefreshLayout owner;

    RecyclerLoadMoreListener(CustomRecyclerViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (owner.list == null) {
            return;
        }
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION is -1, the same as size - 1 for an empty list, so an empty list never
        // triggers.
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible == owner.list.size() - 1) {
            owner.refreshListener.onFinish();
        }
    }
}
