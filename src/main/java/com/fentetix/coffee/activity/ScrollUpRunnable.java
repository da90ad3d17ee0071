/*
 * Scrolls the form down 190dp while the keyboard is shown, so the lower fields stay visible.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.DensityUtils;

class ScrollUpRunnable implements Runnable {
    final KeyboardVisibilityListener listener;

    ScrollUpRunnable(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // dip2px converts the 190dp offset to pixels for the screen density.
        listener.activity.scrollView.scrollTo(0, DensityUtils.dip2px(listener.activity, 190.0F));
    }
}
