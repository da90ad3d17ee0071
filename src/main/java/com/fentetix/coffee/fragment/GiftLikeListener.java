/*
 * After a gift is sent, marks the profile as gift opened and liked, refreshes the action buttons
 * with those flags, then posts the gift discover event.
 */
package com.fentetix.coffee.fragment;

class GiftLikeListener implements OnGiftSentListener{

	final Coffee_UserProfileDiscoverFragment discoverFragment;
	
	GiftLikeListener(Coffee_UserProfileDiscoverFragment discoverFragment){
		this.discoverFragment = discoverFragment;
	}
	
	@Override
	public void onSent() {
		discoverFragment.profileData.setIsGiftOpen(1);
		discoverFragment.profileData.setLiked(1);
		discoverFragment.refreshActionButtons();
		discoverFragment.postDiscoverEventWithGift();
	}

}
