/*
 * Touch listener that hides the keyboard only on ACTION_DOWN, the first event of a gesture,
 * ignores move and up events, and never consumes the touch.
 */
package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

class MailContentTouchListener implements View.OnTouchListener {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentTouchListener(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
        return false;
    }
}
