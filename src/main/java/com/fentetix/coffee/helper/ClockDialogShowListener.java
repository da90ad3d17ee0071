/*
 * When the clock dialog appears, writes true to the key_clock_dialog_is_showing preference; the
 * dismiss listener resets it to false when the dialog closes.
 */
package com.fentetix.coffee.helper;

import android.content.DialogInterface;

import com.fentetix.coffee.util.PreferenceUtils;

class ClockDialogShowListener implements DialogInterface.OnShowListener {
    final ClockDialog owner;

    ClockDialogShowListener(ClockDialog outter) {
        owner = outter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        PreferenceUtils.putBoolean2("key_clock_dialog_is_showing", true);
    }
}
