/*
 * Confirm-button handler for the upgrade dialog. It starts the download through
 * UpgradeHelper.startUpgrade. For a forced update that started, it then exits the app or finishes
 * the given activity, depending on startedFromLaunch.
 */
package com.fentetix.coffee.upgrade;

import android.app.Activity;
import android.content.DialogInterface;

import com.fentetix.coffee.manager.AppManager;
import com.fentetix.coffee.task.bean.VersionBean;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final VersionBean versionBean;
	final boolean forceUpdate;
	final boolean startedFromLaunch;
	final Activity activity;

	UpdateConfirmListener(VersionBean versionBean, boolean forceUpdate, boolean startedFromLaunch, Activity activity) {
		this.versionBean = versionBean;
		this.forceUpdate = forceUpdate;
		this.startedFromLaunch = startedFromLaunch;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean success = UpgradeHelper.startUpgrade(versionBean);
		// startUpgrade also returns true when a download is already running, so a forced update
		// still closes in that case.
		if (forceUpdate && success) {
			if (startedFromLaunch) {
				AppManager.getInstance().exitApp(false);
			} else {
				activity.finish();
			}
		}
	}
}
