/*
 * Handles taps on an audience avatar. If the input is showing, it sets panel state 1 first. Then
 * it requests the anchor take for that viewer's user id and queues a statistic.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.ViewerItemClickListener;
import com.fentetix.coffee.statistic.StatisticHelper;

class ViewerPhotoClickListener implements ViewerItemClickListener {
    private final LiveRoomBaseActivity activity;

    ViewerPhotoClickListener(LiveRoomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewerItemClick(int position) {
        if (activity.audienceList.get(position) != null && !activity.isInputHidden()) {
            // This is the same panel state 1 that LiveGestureListener sets on touch-down while the
            // input is visible.
            activity.setPanelState(1);
        }
        activity.requestAnchorTake(activity.audienceList.get(position).getUserId());
        StatisticHelper.enqueueUpload(activity, "coffee_LiveViewerPhoto");
    }
}
