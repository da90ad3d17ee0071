/*
 * Scrolls the flowers-mail scroll view to its end; fullScroll with FOCUS_DOWN moves to the bottom
 * of the content.
 */
package com.fentetix.coffee.activity;

import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {

    final Coffee_ReceiveFlowersMailActivity activity;
    ScrollToBottomRunnable(Coffee_ReceiveFlowersMailActivity coffee) {
        activity = coffee;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
