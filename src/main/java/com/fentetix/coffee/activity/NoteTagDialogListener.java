/*
 * Handles the live player's bean note dialog. Both callbacks dismiss it. Only onDismiss writes a
 * preference, storing false under key_live_bean_note_tag, while onShow changes no state.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.dialog.DialogCallback;

class NoteTagDialogListener implements DialogCallback {
    private final Coffee_LivePlayerActivity activity;

    NoteTagDialogListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        PreferenceUtils.putBoolean2("key_live_bean_note_tag", false);
    }
}
