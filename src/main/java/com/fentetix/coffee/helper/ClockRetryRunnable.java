/*
 * Delayed task posted by scheduleShow that ends the one-second icon shake and opens the clock
 * dialog.
 */
package com.fentetix.coffee.helper;

class ClockRetryRunnable implements Runnable {
    final ClockDialog owner;

    ClockRetryRunnable(ClockDialog outter) {
        owner = outter;
    }

    @Override
    public void run() {
        owner.stopShakeTimer();
        owner.show();
    }
}
