package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.StateChangeListener;

/**
 * Opens or closes chatView, animated, to match the switch. Nothing happens when there is no
 * target, toggling is off, or profile data is not loaded.
 */
class ProfilePreviewToggleListener implements StateChangeListener {
    final Coffee_ProfilePreviewFragment fragment;

    ProfilePreviewToggleListener(Coffee_ProfilePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(boolean isChecked) {
        if (fragment.chatView != null) {
            if (fragment.isPremium && fragment.profileData != null) {
                if (isChecked) {
                    fragment.chatView.expand(true);
                } else {
                    fragment.chatView.collapse(true);
                }
            }
        }
    }
}
