/*
 * Keeps Coffee_LiveIndexActivity.isFabAnimating true from the start of an animation until its end
 * callback. The cancel and repeat callbacks leave the flag unchanged.
 */
package com.fentetix.coffee.activity;

import com.nineoldandroids.animation.Animator;

class LiveIndexAnimListener implements Animator.AnimatorListener{
    private final Coffee_LiveIndexActivity activity;

    LiveIndexAnimListener(Coffee_LiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isFabAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isFabAnimating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
