/*
 * Sends the guest on through routeGuestMode on Coffee_GuestModeDialogActivity, then dismisses the
 * dialog.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class GuestModeCompanyClickListener implements DialogInterface.OnClickListener {

    final Coffee_GuestModeDialogActivity activity;

    GuestModeCompanyClickListener(Coffee_GuestModeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // routeGuestMode runs before dismiss, so it acts while the dialog is still showing.
        activity.routeGuestMode();
        dialog.dismiss();
    }
}
