/*
 * Forwards each pull-to-refresh on the RecyclerView layout to the owner's refreshListener.onStart,
 * which is called without a null check and must be set first.
 */
package com.fentetix.coffee.widget;

class RecyclerSwipeRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final CustomRecyclerViewSwipeRefreshLayout owner;

    RecyclerSwipeRefreshListener(CustomRecyclerViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshListener.onStart();
    }
}
