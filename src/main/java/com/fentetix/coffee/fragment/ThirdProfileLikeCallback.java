/*
 * After a like, posts a TakeListRefreshLikeStateEvent for the fragment's userId with state 2, so
 * lists showing that user can refresh it. It then requests the profile again and opens the mail
 * content, in that order.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.task.bean.Events.TakeListRefreshLikeStateEvent;

import de.greenrobot.event.EventBus;

class ThirdProfileLikeCallback implements OnGiftLikedListener {
	final Coffee_ThirdProfileFragment fragment;

	ThirdProfileLikeCallback(Coffee_ThirdProfileFragment coffee_ThirdProfileFragment) {
		fragment = coffee_ThirdProfileFragment;
	}

	@Override
	public void onLiked() {
		EventBus.getDefault().post(
			new TakeListRefreshLikeStateEvent(fragment.userId, 2));
		fragment.requestProfile();
		fragment.openMailContent();
	}
}
