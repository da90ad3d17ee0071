/*
 * Refreshes the Coffee_ThirdProfileFragment's action buttons after a gift is sent.
 */
package com.fentetix.coffee.fragment;

class ThirdProfileRefreshCallback implements OnGiftSentListener {
	final Coffee_ThirdProfileFragment fragment;

	ThirdProfileRefreshCallback(Coffee_ThirdProfileFragment coffee_ThirdProfileFragment) {
		fragment = coffee_ThirdProfileFragment;
	}

	@Override
	public void onSent() {
		fragment.refreshActionButtons();
	}

}
