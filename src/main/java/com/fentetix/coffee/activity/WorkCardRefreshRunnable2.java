package com.fentetix.coffee.activity;

class WorkCardRefreshRunnable2 implements Runnable {
    final Coffee_WorkCardActivity activity;

    WorkCardRefreshRunnable2(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-reads activity state into the views.
     */
    public void run() {
        this.activity.refreshViews();
    }
}
