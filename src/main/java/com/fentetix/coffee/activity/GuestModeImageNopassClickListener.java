/*
 * Opens the avatar re-upload screen through openReUploadAvatar; unlike the other guest-mode
 * listeners, it does not dismiss the dialog itself.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class GuestModeImageNopassClickListener implements DialogInterface.OnClickListener {

    final Coffee_GuestModeDialogActivity activity;

    GuestModeImageNopassClickListener(Coffee_GuestModeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openReUploadAvatar();
    }
}
