/*
 * A Runnable posted to the dialog's handler that starts its owner's shake AnimatorSet, when one
 * exists.
 */
package com.fentetix.coffee.helper;

class AnimationStarter implements Runnable {
	final ShakeAnimatable owner;

	AnimationStarter(ShakeAnimatable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.animatorSet != null)
			owner.animatorSet.start();
	}

}
