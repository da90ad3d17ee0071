/*
 * Listener for the discover fragment's exit animation. When the animation ends, it clears
 * isEntered and closes the host activity without a transition. The start, repeat and cancel
 * callbacks do nothing.
 */
package com.fentetix.coffee.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class ProfileAnimatorListener implements AnimatorListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	ProfileAnimatorListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		discoverFragment.isEntered = false;
		discoverFragment.getBaseActivity().finishNoAnim();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

}
