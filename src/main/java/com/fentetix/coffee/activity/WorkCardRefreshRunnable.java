package com.fentetix.coffee.activity;

/**
 * Runnable that only calls the work card activity's refreshViews, so that redraw can be posted to
 * run later.
 */
class WorkCardRefreshRunnable implements Runnable {
    final Coffee_WorkCardActivity activity;

    WorkCardRefreshRunnable(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refreshViews();
    }
}
