package com.fentetix.coffee.activity;

class DelayedTickRunnable implements Runnable {
	final Coffee_LiveActivity activity;
	
	DelayedTickRunnable(Coffee_LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.setupStream();
		// After each cleanup pass, posts message 11 to uiHandler with a 1000 ms delay.
		this.activity.uiHandler.sendEmptyMessageDelayed(11, 1000L);
	}
}
