/*
 * Shows the given live window and then starts the activity's capture. Both steps are skipped if
 * the activity is finishing when this runs.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.LiveWindow;

class ShowWindowRunnable implements Runnable {
	final Coffee_LiveActivity activity;
	final LiveWindow window;
	
	ShowWindowRunnable(Coffee_LiveActivity activity, LiveWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			this.window.show();
			this.activity.capture.startCapture();
		}
		
	}

}
