/*
 * Blocks touches for BaseActivity by reporting every event as handled.
 */
package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the progress overlay so the content below cannot be used while it shows.
 */
class BaseActivityNoTouchListener implements View.OnTouchListener {

    final BaseActivity activity;

    BaseActivityNoTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so it never reaches the views beneath. Returning
        // false would let taps pass through.
        return true;
    }
}
