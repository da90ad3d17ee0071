/*
 * Handles the clock dialog's single button by closing it through the owner's dismiss(), which
 * checks that the dialog is showing.
 */
package com.fentetix.coffee.helper;

import android.content.DialogInterface;

class ClockDialogClickListener implements DialogInterface.OnClickListener {
    final ClockDialog owner;

    ClockDialogClickListener(ClockDialog outter) {
        owner = outter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismiss();
    }
}
