/*
 * Leaves the business-card re-upload screen for the company-verifying screen. It runs three steps
 * in order: the company update event, a close broadcast, and the new screen.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

class CloseAndOpenVerifyingRunnable implements Runnable {
    final Coffee_ReUploadBusinessCardActivity activity;

    CloseAndOpenVerifyingRunnable(Coffee_ReUploadBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postUpdateCompanyEvent();
        // Passing true to ActivityCloseEvent lets listeners close themselves before the verifying
        // screen opens.
        EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
        Intent intent = new Intent(activity, Coffee_GuestModeCompanyVerifyingActivity.class);
        // The new screen enters from below and the current activity finishes.
        activity.startActivityAndFinish(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
    }
}
