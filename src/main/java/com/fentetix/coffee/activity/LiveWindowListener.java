/*
 * Releases the live activity's capture when the window closes. Hide, re-show and show do nothing.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.LiveWindow;

class LiveWindowListener implements LiveWindow.OnLiveWindowListener {
	final Coffee_LiveActivity activity;
	
	LiveWindowListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
		activity.capture.release();
	}
	
	@Override
	public void onHide() {
	}
	
	@Override
	public void onReShow() {
	}
	
	@Override
	public void onShow() {
	}

}
