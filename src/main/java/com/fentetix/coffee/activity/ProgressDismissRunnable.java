/*
 * Runnable whose only work is to call refreshView on the work-card activity.
 */
package com.fentetix.coffee.activity;

class ProgressDismissRunnable implements Runnable {
    final Coffee_ReUploadWorkCardActivity activity;
    ProgressDismissRunnable(Coffee_ReUploadWorkCardActivity coffee) {
        activity = coffee;
    }
    @Override
    public void run() {
        activity.refreshView();
    }
}
