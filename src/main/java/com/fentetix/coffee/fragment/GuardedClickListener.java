/*
 * Click handler that starts the discover fragment's exit only while isEntered is false; the
 * animation listeners clear that flag when their animations end.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

class GuardedClickListener implements View.OnClickListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	GuardedClickListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onClick(View v) {
		if (!discoverFragment.isEntered) {
			discoverFragment.startExit();
		}
	}

}
