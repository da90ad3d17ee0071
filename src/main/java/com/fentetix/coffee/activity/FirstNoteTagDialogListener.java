/*
 * Handles the dialog for the first bean note in the live player. Each callback dismisses the
 * dialog itself first, and the preference write comes last in both.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.dialog.DialogCallback;

class FirstNoteTagDialogListener implements DialogCallback {
    private final Coffee_LivePlayerActivity activity;

    FirstNoteTagDialogListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks store true under key_live_first_bean_note_tag; only onShow also ticks
     * flowerCounter and calls playFlowerAnimation first.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // The bean is ticked on flowerCounter before the animation is played, so
        // playFlowerAnimation runs after the count has changed.
        activity.flowerCounter.tickBean();
        activity.playFlowerAnimation();
        PreferenceUtils.putBoolean2("key_live_first_bean_note_tag", true);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        PreferenceUtils.putBoolean2("key_live_first_bean_note_tag", true);
    }
}
