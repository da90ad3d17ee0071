/*
 * Attached to FlowerView's fifth phase animator. When that animator ends, it calls the view's
 * flowersAnimationListener if one is set, and it ignores cancel, repeat and start events.
 */
package com.fentetix.coffee.widget.flower;

import android.animation.Animator;

class FlowerViewEndListener implements Animator.AnimatorListener {
    final FlowerView flowerView;

    FlowerViewEndListener(FlowerView view) {
        flowerView = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (flowerView.flowersAnimationListener != null) {
            flowerView.flowersAnimationListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
