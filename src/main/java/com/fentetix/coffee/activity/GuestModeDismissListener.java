/*
 * Finishes Coffee_GuestModeDialogActivity whenever its dialog is dismissed, so closing the dialog
 * in any way also closes the activity.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class GuestModeDismissListener implements DialogInterface.OnDismissListener {

    final Coffee_GuestModeDialogActivity activity;

    GuestModeDismissListener(Coffee_GuestModeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
