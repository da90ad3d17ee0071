/*
 * Broadcasts the current company name in an UpdateCompanyEvent with code 2, then opens the
 * verifying screen.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

class PostCompanyUpdateRunnable implements Runnable {
    final Coffee_ReUploadBusinessCardActivity activity;

    PostCompanyUpdateRunnable(Coffee_ReUploadBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new Events.UpdateCompanyEvent(activity.companyName, 2));
        activity.openCompanyVerifying();
    }
}
