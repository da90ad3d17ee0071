/*
 * Re-renders the business-card re-upload view when run, the same call as RefreshCompanyRunnable.
 */
package com.fentetix.coffee.activity;

class RefreshCompanyVerifyRunnable implements Runnable {
    final Coffee_ReUploadBusinessCardActivity activity;

    RefreshCompanyVerifyRunnable(Coffee_ReUploadBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
