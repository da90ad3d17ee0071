/*
 * Shakes the host dialog's entry icon in repeated bursts. start resets the count and posts
 * AnimationStarter to the host handler. ShakeAnimatorListener posts it again after each play while
 * running is true. stop clears running and removes any pending post.
 */
package com.fentetix.coffee.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;

class ShakeAnimatable implements Animatable {

	final ClockDialog host;
	boolean running;
	int repeatCount;
	private final int repeatLimit = 6;
	AnimatorSet animatorSet;
	AnimationStarter animationStarter;

	public ShakeAnimatable(ClockDialog host) {
		this.host = host;
		running = false;
		repeatCount = 0;

		initAnimators();
	}

	private void initAnimators() {
		ObjectAnimator triggerAnimatorA = ObjectAnimator.ofFloat(host.entryIcon,
				"rotation", -10, 0);
		triggerAnimatorA.setDuration(25);
		ObjectAnimator triggerAnimatorB = ObjectAnimator.ofFloat(host.entryIcon,
				"rotation", -10, 10);
		triggerAnimatorB.setDuration(50);
		ObjectAnimator triggerAnimatorC = ObjectAnimator.ofFloat(host.entryIcon,
				"rotation", 10, 0);
		triggerAnimatorC.setDuration(25);
		animatorSet = new AnimatorSet();
		// The builder makes C wait for both B and A, and A and B start together. One play
		// therefore lasts 50 + 25 = 75 ms.
		animatorSet.play(triggerAnimatorC).after(triggerAnimatorB)
				.after(triggerAnimatorA);
		animatorSet.addListener(new ShakeAnimatorListener(this));

		animationStarter = new AnimationStarter(this);
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void start() {
		running = true;
		repeatCount = 0;
		host.handler.post(animationStarter);
	}

	@Override
	public void stop() {
		running = false;
		// A play already in progress still finishes, but its end callback sees running as false
		// and posts nothing further.
		host.handler.removeCallbacks(animationStarter);
	}

}
