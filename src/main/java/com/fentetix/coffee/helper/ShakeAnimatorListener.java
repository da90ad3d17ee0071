/*
 * Chains shake plays: each time the AnimatorSet ends, it schedules the next play on the host
 * handler while the owner is running.
 */
package com.fentetix.coffee.helper;

import android.animation.Animator;

class ShakeAnimatorListener implements Animator.AnimatorListener {

	final ShakeAnimatable owner;

	ShakeAnimatorListener(ShakeAnimatable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Trace from start with count 0: ends at counts 0 through 5 post again at once, so seven
		// plays run back to back. At count 6 the next play is delayed 400 ms and the count resets.
		if (owner.running) {
			// shake 6 times in a row, then pause before the next round
			if (owner.repeatCount < 6) {
				owner.host.handler.post(owner.animationStarter);
				owner.repeatCount++;
			} else {
				owner.host.handler.postDelayed(owner.animationStarter, 400);
				owner.repeatCount = 0;
			}
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		// A cancel resets the burst count so that the next round starts a full run.
		owner.repeatCount = 0;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
