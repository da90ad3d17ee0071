/*
 * Handles pull-to-refresh on the live index by resetting paging and header state and then
 * requesting page 1 of rooms.
 */
package com.fentetix.coffee.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class LiveIndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    private final Coffee_LiveIndexActivity activity;

    LiveIndexRefreshListener(Coffee_LiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Setting followMarker to -1 makes the next onScrolled rebind the header, even for item 0.
        activity.followMarker = -1;
        activity.loadMorePending = true;
        activity.pageNo = 1;
        activity.requestRoomList(activity.pageNo);
    }
}
