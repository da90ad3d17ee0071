/*
 * On dismiss, clears the builder's context and notifies the state listener if one is set. A cancel
 * leads to a dismiss as well, so a cancelled dialog reports onCancel and then onDismiss.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class ShareDetailDismissListener implements DialogInterface.OnDismissListener {

    final ShareDetailDialogBuilder builder;

    ShareDetailDismissListener(ShareDetailDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        builder.context = null;
        if (builder.stateListener != null) {
            builder.stateListener.onDismiss();
        }

    }
}
