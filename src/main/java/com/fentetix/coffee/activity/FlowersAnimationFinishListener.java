/*
 * Ends Coffee_FlowersAnimationActivity as soon as the flowers animation reports its end, so the
 * screen lasts only as long as the animation.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.flower.FlowersAnimationListener;

class FlowersAnimationFinishListener implements FlowersAnimationListener {

    final Coffee_FlowersAnimationActivity activity;

    FlowersAnimationFinishListener(Coffee_FlowersAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.finish();
    }
}
