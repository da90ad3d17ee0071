/*
 * Slides a View by animating its translationX or translationY over 300 ms with the nineoldandroids
 * property animators. The attached listeners set and clear the animating flag. While that flag is
 * set, the single-axis slides drop any new call.
 */
package com.fentetix.coffee.manager;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 动画
 */
public class AnimationHelper {

	/**
	 * When non-null, this is told onAccept as a guarded slide starts and onReject when it ends.
	 */
	StatusListener listener;

	boolean animating = false;

	private void attachStateListener(Animator animation) {
		animation.addListener(new AnimatingFlagListener(this));
	}

	/**
	 * 水平滑动View
	 * 
	 * @param v
	 * @param fromX
	 * @param toX
	 */
	public void slideHorizontal(View v, int fromX, int toX) {
		// A call made while animating is true is ignored, not queued.
		if (!animating) {
			ObjectAnimator animation = ObjectAnimator.ofFloat(v,
					"translationX", fromX, toX);
			animation.setDuration(300);

			attachStateListener(animation);
			animation.start();
		}

	}

	/**
	 * 垂直滑动View
	 * 
	 * @param v
	 * @param fromY
	 * @param toY
	 */
	public void slideVertical(View v, int fromY, int toY) {
		if (!animating) {
			ObjectAnimator animation = ObjectAnimator.ofFloat(v,
					"translationY", fromY, toY);
			animation.setDuration(300);
			attachStateListener(animation);
			animation.start();
		}

	}

	/**
	 * 对角线方向滑动View
	 * 
	 * @param v
	 * @param fromX
	 * @param toX
	 * @param fromY
	 * @param toY
	 */
	public void slideDiagonal(View v, int fromX, int toX, int fromY, int toY) {
		// Neither checks nor sets the animating flag, so it can run alongside other slides and
		// never blocks them.
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator x = ObjectAnimator.ofFloat(v, "translationX", fromX,
				toX);
		ObjectAnimator y = ObjectAnimator.ofFloat(v, "translationY", fromY,
				toY);
		animatorSet.playTogether(x, y);
		animatorSet.setDuration(300).start();
	}

	/**
	 * 水平滑动
	 * 
	 * @param v
	 * @param fromX
	 * @param toX
	 * @param callback
	 */
	public void slideHorizontalWithCallback(View v, int fromX, int toX,
			final StatusListener callback) {
		if (!animating) {
			ObjectAnimator animation = ObjectAnimator.ofFloat(v,
					"translationX", fromX, toX);
			// The supplied callback is used instead of the listener field, and it must be
			// non-null.
			animation.setDuration(300).addListener(
					new CallbackAnimationListener(this, callback));
			animation.start();
		}
	}

	public boolean isAnimating() {
		return animating;
	}

}
