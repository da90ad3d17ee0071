/*
 * Scrolls the work-card scroll view vertically to 190 dp, converted to pixels for the current
 * screen density.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.DensityUtils;

class ScrollDownRunnable implements Runnable {
    final KeyboardScrollListener parent;

    ScrollDownRunnable(KeyboardScrollListener l) {
        parent = l;
    }

    @Override
    public void run() {
        int scrollTo = DensityUtils.dpToPx(parent.activity, 190.0F);
        parent.activity.scrollView.scrollTo(0, scrollTo);
    }
}
