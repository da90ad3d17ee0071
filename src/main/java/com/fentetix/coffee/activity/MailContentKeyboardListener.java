/*
 * Pull-to-refresh handler for the mail screen that loads more mail unless a load is already
 * running or the last page has been reached.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.listener.ActionListener;

class MailContentKeyboardListener implements ActionListener {

    final Coffee_MailContentActivity activity;


    MailContentKeyboardListener(Coffee_MailContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        // When a load is in progress, nothing is done, and the refresh indicator is left to that
        // load.
        if (!activity.loading) {
            if (!activity.endOfPage) {
                activity.refreshMail();
            } else {
                // At the end of the data, the indicator is stopped after a delay instead of making
                // a request.
                activity.refreshLayout.stopRefreshDelayed();
            }
        }
    }


    @Override
    public void onFinish() {
        // Do nothing
    }

}
