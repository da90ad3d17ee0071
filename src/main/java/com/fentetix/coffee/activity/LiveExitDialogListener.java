/*
 * Dismisses the dialog from either callback. The onShow path also marks the live activity as
 * paused by the user and then opens the system settings.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.widget.dialog.DialogCallback;

class LiveExitDialogListener implements DialogCallback {
	final Coffee_LiveActivity activity;
	
	LiveExitDialogListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
		
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		dialog.dismiss();
		activity.pausedByUser = true;
		activity.openSystemSettings();
	}

}
