/*
 * Tracks a LimitedChatView's hide animation. hideAnimating is true while the animation runs, and
 * the view becomes INVISIBLE once it ends.
 */
package com.fentetix.coffee.widget;

import android.animation.Animator;
import android.view.View;

class LimitedChatHideListener implements Animator.AnimatorListener {
    final LimitedChatView view;

    LimitedChatHideListener(LimitedChatView view) {
        this.view = view;
    }
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
	public void onAnimationEnd(Animator animation) {
        // Animator calls onAnimationEnd after a cancel as well, so a cancelled hide still clears
        // the flag and hides the view.
        view.hideAnimating = false;
        if (view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
	}

    @Override
    public void onAnimationStart(Animator animation) {
        view.hideAnimating = true;
    }
}
