/*
 * Handles the back key so the app exits only on a second press within 1.5 seconds; the first press
 * just shows a toast.
 */
package com.fentetix.coffee.util;

import android.app.Activity;
import android.widget.Toast;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AppManager;

/**
 * 返回键连按两次(间隔1.5秒内)退出应用, 第一次只提示
 */
public class ExitHandler {

    private final Activity activity;
    private long lastBackPressTime;

    public ExitHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleBack() {
        // lastBackPressTime starts at 0, so the very first press always shows the toast. A second
        // press within 1500 ms sets the exit-all flag on AppManager, and the stored time is left
        // unchanged.
        if (System.currentTimeMillis() - lastBackPressTime < 1500L) {
            AppManager.getInstance().setExitAll(true);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(activity, R.string.exit_alert, Toast.LENGTH_SHORT).show();
        }
    }
}
