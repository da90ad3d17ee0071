/*
 * Drives the password-reset countdown. Each message with what 1 either advances the countdown or
 * resets it once the value is 1 or less.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FindPasswordHandler extends Handler {

    /**
     * Weak, so a pending message does not keep a finished activity alive; a cleared reference
     * drops the message.
     */
    private WeakReference<Coffee_FindPasswordActivity> activityRef;

    FindPasswordHandler(Coffee_FindPasswordActivity activity) {
        activityRef = new WeakReference<Coffee_FindPasswordActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Coffee_FindPasswordActivity activity = activityRef.get();
        if (activity == null || msg.what != 1) {
            return;
        }
        // Example: a countdown of 2 ticks, and a countdown of 1 resets.
        if (activity.countdown > 1) {
            activity.tickCountdown();
        } else {
            activity.resetCountdown();
        }
    }
}
