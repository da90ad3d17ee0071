package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

/**
 * Posts the work card's current company name, with the value 2, on the default EventBus, then
 * starts the verifying screen.
 */
class CompanyUpdateRunnable implements Runnable {
    final Coffee_WorkCardActivity activity;

    CompanyUpdateRunnable(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    public void run() {
        EventBus.getDefault().post(new Events.UpdateCompanyEvent(this.activity.companyName, 2));
        this.activity.startVerifyingActivity();
    }
}
