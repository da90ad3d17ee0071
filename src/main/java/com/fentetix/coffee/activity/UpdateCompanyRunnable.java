/*
 * Posts an UpdateCompanyEvent on the default EventBus, carrying the current company name and 2,
 * then opens the company-verifying screen.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

class UpdateCompanyRunnable implements Runnable {
    final Coffee_ReUploadWorkCardActivity activity;
    UpdateCompanyRunnable(Coffee_ReUploadWorkCardActivity coffee) {
        activity = coffee;
    }

    @Override
    public void run() {
        // The event is posted before navigation starts.
        EventBus.getDefault().post(new Events.UpdateCompanyEvent(activity.companyName, 2));
        activity.openCompanyVerifying();
    }
}
