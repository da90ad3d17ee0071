/*
 * Exit-button handler for a forced-update dialog. It calls AppManager exitApp(true) when
 * restartOnExit is set, and otherwise finishes only the given activity.
 */
package com.fentetix.coffee.upgrade;

import android.app.Activity;
import android.content.DialogInterface;

import com.fentetix.coffee.manager.AppManager;

final class UpdateExitListener implements DialogInterface.OnClickListener {
	final boolean restartOnExit;
	final Activity activity;

	UpdateExitListener(boolean restartOnExit, Activity activity) {
		this.restartOnExit = restartOnExit;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (restartOnExit) {
			AppManager.getInstance().exitApp(true);
		} else {
			activity.finish();
		}
	}
}
