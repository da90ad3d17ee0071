package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final DialogActivity activity;

    DialogChoiceListener(DialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        ((Dialog) dialog).setOnDismissListener(null);
        // which 0 registers, 1 unregisters, and any other value does nothing.
        switch (which) {
            case 0:
                this.activity.registerManager();
                return;
            case 1:
                this.activity.unregisterManager();
                return;
            default:
                return;
        }
    }
}
