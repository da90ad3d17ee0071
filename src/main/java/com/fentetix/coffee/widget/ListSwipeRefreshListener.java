/*
 * Forwards each pull-to-refresh on the list layout to the owner's refreshListener.onStart, which
 * must be set before the first pull because it is called without a null check.
 */
package com.fentetix.coffee.widget;

class ListSwipeRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final CustomListViewSwipeRefreshLayout owner;

    ListSwipeRefreshListener(CustomListViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshListener.onStart();
    }
}
