/*
 * Handles the two outcomes of the live player's dialog. Both dismiss it, then onShow starts
 * playback of rtmpUrl and onDismiss finishes the activity.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.widget.dialog.DialogCallback;

class LivePlayerDialogListener implements DialogCallback {

    private final Coffee_LivePlayerActivity activity;

    LivePlayerDialogListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        dialog.dismiss();
        activity.startPlayback(activity.rtmpUrl);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
