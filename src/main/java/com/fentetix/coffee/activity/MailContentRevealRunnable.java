/*
 * Runnable that plays a circular reveal on the activity's root view, centred at revealX and
 * revealY, growing from revealRadius to revealRadiusBig over revealDuration.
 */
package com.fentetix.coffee.activity;

import android.animation.Animator;
import android.view.ViewAnimationUtils;

class MailContentRevealRunnable implements Runnable {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentRevealRunnable(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting the reveal fails if the root view is not yet attached to a window.
        Animator anim = ViewAnimationUtils.createCircularReveal(activity.rootView, activity.revealX, activity.revealY,
                activity.revealRadius, activity.revealRadiusBig).setDuration(activity.revealDuration);
        anim.start();
    }
}
