/*
 * Finishes the work-card flow: it posts the company update and broadcasts an ActivityCloseEvent
 * with true. It then starts the company-verifying screen and finishes this one with the enter-up
 * animation.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

class VerifyingNavigationRunnable implements Runnable {
    final Coffee_ReUploadWorkCardActivity activity;
    VerifyingNavigationRunnable(Coffee_ReUploadWorkCardActivity coffee) {
        activity = coffee;
    }

    @Override
    public void run() {
        activity.postUpdateCompanyEvent();
        // The close event goes out before the new screen starts.
        EventBus.getDefault().post(new Events.ActivityCloseEvent(true));

        Intent intent = new Intent(activity, Coffee_GuestModeCompanyVerifyingActivity.class);
        activity.startActivityAndFinish(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_UP});
    }

}
