/*
 * Relays an animator's end to the owning FlowerAnimationView's endCallback, and only when that
 * callback is set. Cancel, repeat and start events are ignored.
 */
package com.fentetix.coffee.widget.flower;

import android.animation.Animator;

class FlowerEndListener implements Animator.AnimatorListener {
    final FlowerAnimationView owner;

    FlowerEndListener(FlowerAnimationView animationView) {
        owner = animationView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.endCallback != null) {
            owner.endCallback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
