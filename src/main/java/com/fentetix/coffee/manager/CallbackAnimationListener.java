/*
 * Per-call variant of the animating-flag listener. It marks the owning AnimationHelper busy on
 * start and idle on end, and calls the given callback's onAccept and onReject, so the callback
 * must not be null.
 */
package com.fentetix.coffee.manager;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

class CallbackAnimationListener implements AnimatorListener {

	final AnimationHelper owner;
	final StatusListener callback;

	CallbackAnimationListener(AnimationHelper _owner, StatusListener _callback) {
		owner = _owner;
		callback = _callback;
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		owner.animating = false;
		callback.onReject();

	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationStart(Animator arg0) {
		owner.animating = true;
		callback.onAccept();

	}

}
