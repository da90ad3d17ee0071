/*
 * Delayed task posted when the show animation ends; it hides the discover fragment's animation
 * layer.
 */
package com.fentetix.coffee.fragment;

class DelayedShowRunnable implements Runnable {

	final ViewShowAnimatorListener animationListener;

	DelayedShowRunnable(ViewShowAnimatorListener animationListener) {
		this.animationListener = animationListener;
	}

	@Override
	public void run() {
		animationListener.discoverFragment.hideAnimLayout();
	}

}
