/*
 * Button handler for ClockTipsDialog that closes the dialog through its dismiss(), which checks
 * first that the dialog is showing.
 */
package com.fentetix.coffee.helper;

import android.content.DialogInterface;

class ClockTipsClickListener implements DialogInterface.OnClickListener {
    final ClockTipsDialog owner;

    ClockTipsClickListener(ClockTipsDialog outter) {
        owner = outter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismiss();
    }
}
