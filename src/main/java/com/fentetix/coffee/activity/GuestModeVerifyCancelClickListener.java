/*
 * Dismisses the dialog shown by Coffee_GuestModeVerifyChoiceActivity without starting anything,
 * which leaves the user on the same screen.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class GuestModeVerifyCancelClickListener implements DialogInterface.OnClickListener {

    final Coffee_GuestModeVerifyChoiceActivity activity;

    GuestModeVerifyCancelClickListener(Coffee_GuestModeVerifyChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
