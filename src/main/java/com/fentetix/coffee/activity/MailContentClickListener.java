/*
 * Click handler that first hides the keyboard and then starts the activity's animated exit through
 * exitWithAnimation.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class MailContentClickListener implements View.OnClickListener {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentClickListener(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.exitWithAnimation();
    }
}
