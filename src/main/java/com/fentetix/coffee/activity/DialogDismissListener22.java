package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class DialogDismissListener22 implements DialogInterface.OnDismissListener {
    final DialogActivity activity;

    DialogDismissListener22(DialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissing the dialog always finishes the host activity.
     */
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
