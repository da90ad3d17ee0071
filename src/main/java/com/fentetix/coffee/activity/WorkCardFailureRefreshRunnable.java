/*
 * Runnable that calls Coffee_WorkCardActivity.refreshViews when run, so a view refresh can be
 * posted to a handler.
 */
package com.fentetix.coffee.activity;

class WorkCardFailureRefreshRunnable implements Runnable {
    final Coffee_WorkCardActivity activity;

    WorkCardFailureRefreshRunnable(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-reads activity state into the views.
     */
    public void run() {
        this.activity.refreshViews();
    }
}
