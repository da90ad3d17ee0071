/*
 * Tracks a LimitedChatView's show animation. The view is made VISIBLE as the animation starts, and
 * showAnimating stays true until it ends.
 */
package com.fentetix.coffee.widget;

import android.animation.Animator;
import android.view.View;

// listener is binded at visibility animation
class LimitedChatShowListener implements Animator.AnimatorListener {
	final LimitedChatView view;
	
	LimitedChatShowListener(LimitedChatView view) {
		this.view = view;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.showAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Visibility is set at the start rather than the end, because an invisible view would keep
		// the animation from being seen.
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
		view.showAnimating = true;
	}
}
