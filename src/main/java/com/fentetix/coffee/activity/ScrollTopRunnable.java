/*
 * Resets the work-card scroll view to its top-left origin when run.
 */
package com.fentetix.coffee.activity;

class ScrollTopRunnable implements Runnable {
    final KeyboardScrollListener parent;
    ScrollTopRunnable(KeyboardScrollListener l) {
        parent = l;
    }

    @Override
    public void run() {
        parent.activity.scrollView.scrollTo(0, 0);
    }
}
