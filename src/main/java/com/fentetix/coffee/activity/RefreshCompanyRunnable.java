/*
 * Re-renders the business-card re-upload view when run.
 */
package com.fentetix.coffee.activity;

class RefreshCompanyRunnable implements Runnable {
    final Coffee_ReUploadBusinessCardActivity activity;

    RefreshCompanyRunnable(Coffee_ReUploadBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
