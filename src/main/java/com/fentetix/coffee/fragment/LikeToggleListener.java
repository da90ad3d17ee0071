/*
 * Expands the limited chat view when the toggle turns on and collapses it when it turns off,
 * animated. This happens only while limited chat is open and a profile with a liked value other
 * than -1 exists.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.StateChangeListener;

class LikeToggleListener implements StateChangeListener {
    final RecommendFragment fragment;


    LikeToggleListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(final boolean on) {
        if (fragment.limitedChatView != null && fragment.limitedChatOpen
                && null != fragment.profile && fragment.profile.getLiked() != -1) {
            if (on) {
                fragment.limitedChatView.expand(true);
            } else {
                fragment.limitedChatView.collapse(true);
            }
        }
    }
}
