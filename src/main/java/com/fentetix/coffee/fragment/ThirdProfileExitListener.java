/*
 * Finishes the activity hosting a Coffee_ThirdProfileFragment with a right exit animation when the
 * bound view is clicked.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;

class ThirdProfileExitListener implements View.OnClickListener {
	final Coffee_ThirdProfileFragment fragment;

	ThirdProfileExitListener(Coffee_ThirdProfileFragment coffee_ThirdProfileFragment) {
		fragment = coffee_ThirdProfileFragment;
	}

	@Override
	public void onClick(View view) {
		fragment.getBaseActivity().finishWithAnim(
			new ActivityAnim[] {
				ActivityAnim.EXIT_RIGHT
			});
	}

}
