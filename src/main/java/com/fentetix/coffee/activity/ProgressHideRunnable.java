/*
 * Runnable that, when run, just refreshes the work-card activity's view.
 */
package com.fentetix.coffee.activity;

class ProgressHideRunnable implements Runnable {
    final Coffee_ReUploadWorkCardActivity activity;
    ProgressHideRunnable(Coffee_ReUploadWorkCardActivity coffee) {
        activity = coffee;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
