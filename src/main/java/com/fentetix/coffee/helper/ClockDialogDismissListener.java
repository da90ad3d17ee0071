/*
 * On dismiss, writes false to the key_clock_dialog_is_showing preference, pairing with the show
 * listener, which writes true when the clock dialog appears.
 */
package com.fentetix.coffee.helper;

import android.content.DialogInterface;

import com.fentetix.coffee.util.PreferenceUtils;

class ClockDialogDismissListener implements DialogInterface.OnDismissListener {
    final ClockDialog owner;

    ClockDialogDismissListener(ClockDialog outter) {
        owner = outter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreferenceUtils.putBoolean2("key_clock_dialog_is_showing", false);
    }
}
