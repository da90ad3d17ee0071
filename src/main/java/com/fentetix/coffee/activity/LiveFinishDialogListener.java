/*
 * onShow dismisses the dialog and then starts capture and joins the room again. onDismiss
 * dismisses the dialog and finishes the live activity.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.widget.dialog.DialogCallback;

class LiveFinishDialogListener implements DialogCallback {
	final Coffee_LiveActivity activity;
	
	LiveFinishDialogListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		dialog.dismiss();
		activity.startCaptureAndJoinRoom();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
