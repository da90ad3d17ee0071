package com.fentetix.coffee.activity;

import android.content.Intent;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

/**
 * Ends the work card flow: publishes the company update, posts ActivityCloseEvent(true) on the
 * default EventBus, then replaces this screen with the guest-mode company verifying screen,
 * entering upward.
 */
class WorkCardCloseRunnable implements Runnable {
    final Coffee_WorkCardActivity activity;

    WorkCardCloseRunnable(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.postUpdateCompanyEvent();
        EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
        Intent intent = new Intent(this.activity, Coffee_GuestModeCompanyVerifyingActivity.class);
        this.activity.startActivityAndFinish(intent, BaseToolbarActivity.ActivityAnim.ENTER_UP);
    }
}
