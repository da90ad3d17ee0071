/*
 * CountdownListener for Coffee_LimitedChatMailContentActivity. When the countdown finishes, the
 * activity exits with its animation, and each day label is copied into the title unless likeState
 * is 2.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.helper.CountdownListener;

class MailContentInputCallback implements CountdownListener {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentInputCallback(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.exitWithAnimation();
    }

    @Override
    public void onDayLabel(String text) {
        // In state 2 the title keeps whatever text it already has.
        if (activity.likeState != 2) {
            activity.titleText.setText(text);
        }
    }

    @Override
    public void onDayChanged(String dayLabel) {
    }
}
