/*
 * Routes the profile-card actions in a live room. For a viewer who is not the anchor and is in
 * guest mode, like, follow, avatar and more do not act at once. They store a pendingAction code
 * (4, 5, 3 and 3) and call requestUserState. Anyone else gets the action directly. Report always
 * acts directly.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.widget.dialog.InfoListener;

class ProfileCardDialogListener implements InfoListener {
    private final LiveRoomBaseActivity activity;

    ProfileCardDialogListener(LiveRoomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLike() {
        // The statistic is queued before the guest check, so guest taps are counted too.
        StatisticHelper.enqueueUpload(activity, "coffee_LiveprofileTake");
        if (!activity.isAnchor && activity.guestMode) {
            activity.pendingAction = 4;
            activity.requestUserState();
        } else {
            activity.onLikeClicked();
        }
    }

    @Override
    public void onReport() {
        // Report always opens the report dialog, whatever the anchor or guest flags.
        activity.showReportDialog();
    }

    @Override
    public void onAvatar() {
        if (!activity.isAnchor && activity.guestMode) {
            activity.pendingAction = 3;
            activity.requestUserState();
        } else {
            activity.showProfileMenu();
        }
    }

    @Override
    public void onFollow() {
        StatisticHelper.enqueueUpload(activity, "coffee_LiveProfileCardFollow");
        if (!activity.isAnchor && activity.guestMode) {
            activity.pendingAction = 5;
            activity.requestUserState();
        } else {
            // isFollowingAnchor is true only when the card's user, anchorUserId, is the room's
            // anchor as returned by getAnchorUserId(). This is done before followUser is sent.
            if (activity.anchorUserId.equals(activity.getAnchorUserId())) {
                activity.isFollowingAnchor = true;
            } else {
                activity.isFollowingAnchor = false;
            }
            activity.followUser(activity.anchorUserId);
        }
    }

    @Override
    public void onMore() {
        if (!activity.isAnchor && activity.guestMode) {
            // More shares code 3 and showProfileMenu with onAvatar, so the two take the same path.
            activity.pendingAction = 3;
            activity.requestUserState();
        } else {
            activity.showProfileMenu();
        }
    }
}
