package com.fentetix.coffee.activity;

import android.widget.ScrollView;

class ScrollDownRunnable2 implements Runnable{

    final Coffee_SendFlowersMailActivity activity;

    ScrollDownRunnable2(Coffee_SendFlowersMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(){
        // Scrolls to the bottom. As a Runnable it can be posted to run after layout.
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
