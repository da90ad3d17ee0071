/*
 * Touch listener for the rows of LimitedChatMailAdapter. On every touch event it hides the
 * keyboard, reaching the activity through the adapter's activity field, and it never consumes the
 * event.
 */
package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

class LimitedChatRowTouchListener implements View.OnTouchListener {
    final LimitedChatMailAdapter mailAdapter;

    LimitedChatRowTouchListener(LimitedChatMailAdapter adapter) {
        this.mailAdapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.mailAdapter.activity.hideKeyboard();
        // Returns false so the touch still reaches the row's normal handling after the keyboard is
        // hidden.
        return false;
    }
}
