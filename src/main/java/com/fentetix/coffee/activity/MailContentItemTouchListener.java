/*
 * Touch listener set on every mail row that hides the soft keyboard whenever the row is touched.
 */
package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

class MailContentItemTouchListener implements View.OnTouchListener {

    final MailContentAdapter adapter;


    MailContentItemTouchListener(MailContentAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.activity.hideKeyboard();
        // Returning false leaves the event unconsumed, so the row's clicks and the list's
        // scrolling still receive it.
        return false;
    }

}
