package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Handles a click in the dialog activity's photo-source list by starting the chosen capture path
 * on the activity.
 */
class DialogChoiceListener implements DialogInterface.OnClickListener {
    final DialogActivity activity;

    DialogChoiceListener(DialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((Dialog) dialog).setOnDismissListener(null);
        // which 0 takes a photo, 1 picks from the gallery, and any other value does nothing.
        switch (which) {
            case 0:
                this.activity.takePhoto();
                return;
            case 1:
                this.activity.pickFromGallery();
                return;
            default:
                return;
        }
    }
}
