/*
 * Drives the step-one countdown; each message with what 1 either advances the count or resets it,
 * depending on the activity's countdown field.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CountdownHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a finished activity alive; once it is collected,
     * messages are dropped.
     */
    private WeakReference<Coffee_RegisterStep1Activity> activityRef;

    public CountdownHandler(Coffee_RegisterStep1Activity activity) {
        activityRef = new WeakReference<Coffee_RegisterStep1Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Coffee_RegisterStep1Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Only what 1 is handled: a countdown above 1 ticks the countdown, otherwise the
        // countdown is reset.
        if (msg.what == 1) {
            if (activity.countdown > 1) {
                activity.tickCountdown();
            } else {
               activity.resetCountdown();
            }
        }
    }
}
