/*
 * Runnable that scrolls the scrollView of Coffee_SendFlowersMailActivity to its end, so the bottom
 * of its content comes into view.
 */
package com.fentetix.coffee.activity;

import android.widget.ScrollView;

class SendFlowersScrollBottomRunnable implements Runnable{

    final Coffee_SendFlowersMailActivity activity;

    SendFlowersScrollBottomRunnable(Coffee_SendFlowersMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        // Scrolls to the bottom. As a Runnable it can be posted to run after layout.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
