/*
 * Animator listener tied to one child of a DanmakuLayout. When the animation it watches starts, it
 * launches a separate two-second alpha fade of that child from 1 to 0; when the watched animation
 * ends, it removes the child from the layout.
 */
package com.fentetix.coffee.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

class FadeOutListener implements Animator.AnimatorListener {
    final DanmakuLayout layout;
    final View view;

    FadeOutListener(DanmakuLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Removal follows the watched animation, not the fade, so the view leaves whenever that
        // animation ends, whether or not the 2000 ms fade has finished.
        layout.removeView(view);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        anim.setDuration(2000L).start();
    }
}
