/*
 * Touch listener for Coffee_MailContentActivity that hides the keyboard on every touch event. It
 * returns false, so the touched view still handles the event itself.
 */
package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

class MailContentHideKeyboardListener implements View.OnTouchListener {

    final Coffee_MailContentActivity activity;


    MailContentHideKeyboardListener(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }

}
