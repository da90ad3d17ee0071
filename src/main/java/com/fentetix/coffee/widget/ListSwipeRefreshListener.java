package com.fentetix.coffee.widget;

class ListSwipeRefreshListener implements android.support.v4.widget.bl {
    final CustomListViewSwipeRefreshLayout owner;

    ListSwipeRefreshListener(CustomListViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        // Passes the swipe refresh straight on; refreshListener must be set.
        owner.refreshListener.onRefresh();
    }
}
