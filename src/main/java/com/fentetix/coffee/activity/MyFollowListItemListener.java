/*
 * Handles clicks on the follow list. A row click loads that user's details, and a follow-button
 * click records a statistic and follows the user, both found by position in the activity's
 * followList.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.FollowListener;
import com.fentetix.coffee.statistic.StatisticHelper;

class MyFollowListItemListener implements FollowListener {

    final Coffee_MyFollowListActivity activity;


    MyFollowListItemListener(Coffee_MyFollowListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(int position) {
        // The position must index followList. The user id is taken from that entry.
        activity.loadAudienceItem(activity.followList.get(position).getUserId());
    }


    @Override
    public void onFollowClick(int position) {
        // The statistic is enqueued before the follow request is started.
        StatisticHelper.enqueueUpload(activity, "coffee_LiveFollowlistFollow");
        // currentPosition is set before followUser runs, so it already holds this row while that
        // call executes.
        activity.currentPosition = position;
        activity.followUser(activity.followList.get(position).getUserId());
    }

}
