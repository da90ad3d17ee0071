/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to. It leaves the
 * state of Coffee_LimitedChatMailContentActivity untouched.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class MailContentDismissClickListener implements DialogInterface.OnClickListener {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentDismissClickListener(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
