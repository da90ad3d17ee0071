/*
 * Animator listener whose animation ends Coffee_LimitedChatMailContentActivity. It raises the
 * activity's isAnimating flag while the animation runs, then hides the root view, clears the flag
 * and finishes the activity.
 */
package com.fentetix.coffee.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class MailContentAnimatorListener extends AnimatorListenerAdapter {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentAnimatorListener(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rootView.setVisibility(View.INVISIBLE);
        activity.isAnimating = false;
        activity.finish();
        // Zero for both resources turns off the system's exit transition, so this animation is the
        // only one shown.
        activity.overridePendingTransition(0, 0);
    }
}
