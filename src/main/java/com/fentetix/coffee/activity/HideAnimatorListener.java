/*
 * Sets the live activity's topic guide view to GONE when the animation ends; the start, repeat and
 * cancel callbacks do nothing.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class HideAnimatorListener implements Animator.AnimatorListener {
	final Coffee_LiveActivity activity;
	
	HideAnimatorListener(Coffee_LiveActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.topicGuideView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
