/*
 * On cancel, clears the builder's context reference and then tells the state listener, if one is
 * set.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class ShareDetailCancelListener implements DialogInterface.OnCancelListener {

    final ShareDetailDialogBuilder builder;

    ShareDetailCancelListener(ShareDetailDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // After this, create() on the same builder has no context to build from.
        builder.context = null;
        if (builder.stateListener != null) {
            builder.stateListener.onCancel();
        }
    }
}
