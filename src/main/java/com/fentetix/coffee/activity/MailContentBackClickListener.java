/*
 * Back-button handler for the mail screen that hides the keyboard and then closes the screen with
 * a slide-right exit.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class MailContentBackClickListener implements View.OnClickListener {

    final Coffee_MailContentActivity activity;


    MailContentBackClickListener(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, while the activity is still running, and only then is the
        // finishing animation started.
        activity.hideKeyboard();
        activity.finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
    }

}
