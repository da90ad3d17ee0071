/*
 * onShow dismisses the dialog and restarts streaming. onDismiss dismisses the dialog and marks the
 * live activity as paused by the user.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.widget.dialog.DialogCallback;

class LiveRestartDialogListener implements DialogCallback {
	final Coffee_LiveActivity activity;
	
	LiveRestartDialogListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		// pausedByUser is already true by the time openLiveTerminate runs.
		activity.pausedByUser = true;
		activity.openLiveTerminate();
		
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		dialog.dismiss();
		activity.restartStreaming();
	}

}
