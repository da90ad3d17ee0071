/*
 * Dismisses the dialog on Coffee_InviteFriendActivity when any button is pressed, and starts
 * nothing further.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class InviteFriendDialogListener implements DialogInterface.OnClickListener {

    final Coffee_InviteFriendActivity activity;

    InviteFriendDialogListener(Coffee_InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
