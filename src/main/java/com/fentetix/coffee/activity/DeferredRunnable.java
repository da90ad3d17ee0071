package com.fentetix.coffee.activity;

class DeferredRunnable implements Runnable {
	final LiveRoomBaseActivity activity;
	
	DeferredRunnable(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
					
	@Override
	public void run() {
		// Replays the pending guest action once the user state is checked.
		this.activity.onGuestStateChecked();
	}
}
