package com.fentetix.coffee.activity;

import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.PreferenceUtils;

import java.util.HashMap;

/**
 * Runs welcome-screen setup off the main thread: adds a home-screen shortcut once, restores saved
 * login cookies, then signals the activity through its handler.
 */
class WelcomeInitThread extends Thread {
    final Coffee_WelcomeActivity activity;

    WelcomeInitThread(Coffee_WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        // The flag is stored only when this run adds the shortcut; if one already exists it stays
        // false and the check repeats on the next launch.
        if (!PreferenceUtils.getBoolean2("key_is_added_shortcut", false)) {
            if (!DensityUtils.hasShortcut(AppContext.appContext)) {
                DensityUtils.addShortcut(AppContext.appContext);
                PreferenceUtils.putBoolean2("key_is_added_shortcut", true);
            }
        }
        HashMap<String, String> cookieMap = AccountManager.getInstance().getCookies();
        if (cookieMap.size() > 0) {
            AppContext.apiClient.setCookies(cookieMap);
            this.activity.handler.sendEmptyMessage(3);
            return;
        }
        // With saved cookies message 3 goes at once; without them message 2 is delayed by
        // remainingDelay of the current time.
        this.activity.handler.sendEmptyMessageDelayed(2, this.activity.remainingDelay(System.currentTimeMillis()));
    }
}
