/*
 * Removes one finished flower animation view from the player's keyboardLayout when its animation
 * ends. This keeps finished views from piling up in the layout.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.flower.FlowerAnimationCallback;
import com.fentetix.coffee.widget.flower.FlowerAnimationView;

class FlowerRemoveListener implements FlowerAnimationCallback {
    final Coffee_LivePlayerActivity activity;

    /**
     * This is the exact view that gets removed, so each animation needs its own listener instance.
     */
    final FlowerAnimationView flowerView;

    FlowerRemoveListener(final Coffee_LivePlayerActivity _outer, final FlowerAnimationView flowerView) {
        this.activity = _outer;
        this.flowerView = flowerView;
    }

    @Override
    public void onAnimationEnd() {
        activity.keyboardLayout.removeView(flowerView);
    }
}
