/*
 * Keeps AnimationHelper's animating flag in step with one animation. It forwards start and end to
 * the helper's optional listener as onAccept and onReject; a cancel only clears the flag.
 */
package com.fentetix.coffee.manager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class AnimatingFlagListener implements AnimatorListener {

	final AnimationHelper owner;

	AnimatingFlagListener(AnimationHelper _owner) {
		owner = _owner;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
		owner.animating = false;
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		owner.animating = false;
		if (owner.listener != null) {
			owner.listener.onReject();
		}
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {
		owner.animating = true;
		if (owner.listener != null) {
			owner.listener.onAccept();
		}
	}

}
