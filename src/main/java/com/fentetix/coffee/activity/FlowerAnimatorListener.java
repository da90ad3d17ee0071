/*
 * Chains animations on the flowers-mail screen: when the flowers animation ends, it clears the
 * animating flag and, for a mail whose like value is 1, starts the like animation. Start, cancel
 * and repeat do nothing.
 */
package com.fentetix.coffee.activity;

import android.animation.Animator;

class FlowerAnimatorListener implements Animator.AnimatorListener {
    final Coffee_ReceiveFlowersMailActivity activity;
    FlowerAnimatorListener(Coffee_ReceiveFlowersMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.setFlowersAnimating(false);
        // A null mail skips the like animation.
        if (activity.mail != null && activity.mail.getIsLike() == 1) {
            activity.startLikeAnimation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
