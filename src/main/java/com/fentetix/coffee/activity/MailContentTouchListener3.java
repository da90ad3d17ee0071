package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

class MailContentTouchListener3 implements View.OnTouchListener {

    final Coffee_MailContentActivity activity;


    MailContentTouchListener3(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }

}
