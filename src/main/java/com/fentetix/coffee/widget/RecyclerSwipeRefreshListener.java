package com.fentetix.coffee.widget;

class RecyclerSwipeRefreshListener implements android.support.v4.widget.bl {
    final CustomRecyclerViewSwipeRefreshLayout owner;

    RecyclerSwipeRefreshListener(CustomRecyclerViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Passes the refresh gesture on to the owner's listener, which must not be null.
        owner.refreshListener.onRefresh();
    }
}
