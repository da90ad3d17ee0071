/*
 * Wraps finish of Coffee_GuestModeDialogActivity in a Runnable, so it can be posted and run later.
 */
package com.fentetix.coffee.activity;

class GuestModeFinishRunnable implements Runnable {

    final Coffee_GuestModeDialogActivity activity;

    GuestModeFinishRunnable(Coffee_GuestModeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
