/*
 * On dialog dismissal, clears the fragment's ruleTipsShowing flag and then picks a follow-up from
 * the profile's liked value and limitedChatOpen. The limited chat animation plays when chat is
 * open, and the guide shows when it is closed.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class CardDismissListener implements DialogInterface.OnDismissListener {
    final RecommendFragment fragment;


    CardDismissListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        fragment.ruleTipsShowing = false;

        if (null != fragment.profile && (fragment.profile.getLiked() == 0 || fragment
                .profile.getLiked() == 1)
                && fragment.limitedChatOpen) {
            fragment.playLimitedChatAnimation();
        }

        // With liked 1 and limited chat closed, neither branch runs, so only the flag is reset.
        if (null != fragment.profile && fragment.profile.getLiked() == 0 && !fragment.limitedChatOpen) {
            fragment.showLimitedChatGuide();
        }
    }
}
