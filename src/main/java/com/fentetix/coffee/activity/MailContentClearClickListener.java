/*
 * Dialog button handler that closes the dialog, shows the activity's loading dialog and then calls
 * requestLike(false) on Coffee_LimitedChatMailContentActivity, in that order.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class MailContentClearClickListener implements DialogInterface.OnClickListener {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentClearClickListener(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoadingDialog();
        activity.requestLike(false);
    }
}
