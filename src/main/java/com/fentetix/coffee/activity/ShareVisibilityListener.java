/*
 * Makes the live room's topic content layout visible when accepted and does nothing when rejected.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.manager.StatusListener;

class ShareVisibilityListener implements StatusListener {
	final LiveRoomBaseActivity activity;
	
	ShareVisibilityListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
								
	@Override
	public void onAccept() {
		this.activity.topicContentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReject() {
	}

}
