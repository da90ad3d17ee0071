/*
 * Handles taps on live index rows. A tap opens Coffee_LivePlayerActivity with the selected room
 * bean only when DensityUtils.isLiveResourceReleased allows it, the position is in range and the
 * guest check lets it through. Follow taps call updateFollow when the guest check passes.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.LiveIndexListener;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;
import com.fentetix.coffee.util.DensityUtils;

class LiveIndexItemListener implements LiveIndexListener {
    private final Coffee_LiveIndexActivity activity;

    LiveIndexItemListener(Coffee_LiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Outside the isLiveResourceReleased window every tap only shows a toast.
        if (!DensityUtils.isLiveResourceReleased(System.currentTimeMillis())) {
            activity.showToast(activity.getString(R.string.live_resource_releasing));
        } else {
            // Positions at or past the end of liveRooms are ignored. The statistic below is queued
            // before the guest check, so it is counted even when the player does not open.
            if (position < activity.liveRooms.size()) {
                StatisticHelper.enqueueUpload(activity, "coffee_WatchLive");
                // checkGuestMode is called only when hinderLevel is 1. At any other level the
                // player opens without the check.
                if (activity.hinderLevel != 1 || !Coffee_GuestModeDialogActivity.checkGuestMode(activity, 4)) {
                    Coffee_LiveIndexBean selectedRoom = activity.liveRooms.get(position);
                    Intent playerIntent = new Intent(activity, Coffee_LivePlayerActivity.class);
                    playerIntent.putExtra("live_index_bean", selectedRoom);
                    activity.startActivity(playerIntent);
                }
            }
        }
    }

    @Override
    public void onAttentionClick(Coffee_LiveIndexBean live, int position) {
        // checkGuestMode runs before the null test, so it is also evaluated for a null live.
        if (!Coffee_GuestModeDialogActivity.checkGuestMode(activity, 4) && live != null) {
            activity.updateFollow(live.getUserId(), position);
        }
    }
}
