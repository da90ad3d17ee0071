package com.fentetix.coffee.activity;

class DeferredRunnable implements Runnable {
	final LiveRoomBaseActivity activity;
	
	DeferredRunnable(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
					
	@Override
	public void run() {
		// Reloads the share state when the posted runnable runs.
		LiveRoomBaseActivity.reloadShareState(this.activity);
	}
}
