/*
 * Countdown listener for the owner fragment: each tick rewrites the timer text and the end of the
 * countdown triggers a list refresh.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.FinderCountdownListener;

class FinderTimerListener implements FinderCountdownListener {
	FinderTimerListener(Coffee_FinderFragment owner) {
		this.owner = owner;
	}

	final Coffee_FinderFragment owner;

	@Override
	public void onFinished() {
		// Work is skipped once the fragment has no activity; needRefresh is set before
		// requestFinderList runs.
		if (null != owner.getActivity()) {
			owner.needRefresh = true;
			owner.requestFinderList();
		}
	}

	@Override
	public void onTimeChanged(String time) {
		if (null != owner.getActivity()) {
			// The timer text is only updated once the finder list has loaded.
			if (owner.finderList != null) {
				owner.timeText.setText(owner.getString(R.string.finder_timer_txt, time,
						owner.taString));
			}
		}
	}

	@Override
	public void onDayChanged(String day) {

	}

}
