/*
 * Base activity that checks on each onStop whether the app's own process is still in the
 * foreground. If it is not, it posts AppGotoBackgroundEvent(true) on the default EventBus.
 */
package com.fentetix.coffee.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.fentetix.coffee.task.bean.Events;
import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class BackgroundAwareActivity extends android.support.v7.app.AppCompatActivity {

	private boolean isAppInBackground() {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am
				.getRunningAppProcesses();
		// A null or empty process list, or an empty package name, counts as being in the
		// background.
		if (appProcesses == null || appProcesses.size() == 0) {
			return true;
		}
		if (TextUtils.isEmpty(packageName)) {
			return true;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (packageName.equals(appProcess.processName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return false;
			}
		}

		// No process with this package name at foreground importance means the app is in the
		// background.
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isAppInBackground()) {
			EventBus.getDefault().post(
					new Events.AppGotoBackgroundEvent(true));
		}
	}
}
