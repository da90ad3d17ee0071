/*
 * Clears the background colour of whichever surface the live activity uses: the camera surface if
 * it exists, otherwise the video surface. Nothing is done once the activity is finishing.
 */
package com.fentetix.coffee.activity;

class ClearBackgroundRunnable implements Runnable {
	final Coffee_LiveActivity activity;
	
	ClearBackgroundRunnable(Coffee_LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!this.activity.isFinishing()) {
			if (this.activity.cameraSurfaceView != null) {
				this.activity.cameraSurfaceView.setBackgroundColor(0);
				
			} else {
				this.activity.videoSurfaceView.setBackgroundColor(0);
			}
		}
	}

}
