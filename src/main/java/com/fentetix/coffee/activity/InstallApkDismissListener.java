/*
 * Ends DialogActivity together with the dialog this is attached to. onDismiss has no @Override,
 * but it still implements the interface method.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class InstallApkDismissListener implements DialogInterface.OnDismissListener {
    final DialogActivity activity;

    InstallApkDismissListener(DialogActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissing the dialog always finishes the host activity.
     */
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
