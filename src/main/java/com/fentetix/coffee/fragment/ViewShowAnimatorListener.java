/*
 * Listener for the discover fragment's show animation; only its end callback does anything.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.fentetix.coffee.R;

class ViewShowAnimatorListener implements AnimatorListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	ViewShowAnimatorListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// When the animation ends, the app bar appears and the scroll view turns white. The
		// animation layer is hidden 200 ms later through the fragment's handler, and isEntered is
		// cleared so GuardedClickListener accepts exit clicks.
		discoverFragment.appBarLayout.setVisibility(View.VISIBLE);
		discoverFragment.scrollView.setBackgroundColor(discoverFragment.getResources()
				.getColor(R.color.white_color));
		discoverFragment.handler.postDelayed(new DelayedShowRunnable(this), 200l);
		discoverFragment.isEntered = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
