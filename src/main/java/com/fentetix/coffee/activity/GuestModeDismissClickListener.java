/*
 * Dismisses its dialog on any button. The which index is ignored, so every button it is set on
 * behaves the same.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class GuestModeDismissClickListener implements DialogInterface.OnClickListener {

    final Coffee_GuestModeDialogActivity activity;

    GuestModeDismissClickListener(Coffee_GuestModeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
