/*
 * Handles touch-down in the live room. If the input is showing, it sets panel state 1. Otherwise,
 * when no animation is running, it hides or restores the audience bar depending on panelState.
 */
package com.fentetix.coffee.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LiveGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final LiveRoomBaseActivity activity;

    LiveGestureListener(LiveRoomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!activity.isInputHidden()) {
            activity.setPanelState(1);
        } else if (!activity.animationHelper.isAnimating()) {
            if (activity.panelState == 1) {
                activity.hideAudienceBar();
            } else {
                activity.restoreAudienceBar();
            }
        }
        // Returning true keeps the GestureDetector delivering the rest of the gesture.
        return true;
    }
}
