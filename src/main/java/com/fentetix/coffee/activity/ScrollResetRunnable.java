/*
 * Scrolls the form back to its top once the keyboard hides.
 */
package com.fentetix.coffee.activity;

class ScrollResetRunnable implements Runnable {
    final KeyboardVisibilityListener listener;

    ScrollResetRunnable(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.scrollTo(0, 0);
    }
}
