/*
 * onShow only dismisses the dialog. onDismiss dismisses it, marks the live activity as paused by
 * the user and then calls openLiveTerminate.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.widget.dialog.DialogCallback;

class LiveStopDialogListener implements DialogCallback {
	final Coffee_LiveActivity activity;
	
	LiveStopDialogListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		activity.pausedByUser = true;
		activity.openLiveTerminate();
	}

}
