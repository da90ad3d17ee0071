/*
 * When the share-detail dialog appears, calls onShow on the builder's state listener if one is
 * set, leaving the builder's context in place.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class ShareDetailShowListener implements DialogInterface.OnShowListener {

    final ShareDetailDialogBuilder builder;

    ShareDetailShowListener(ShareDetailDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (builder.stateListener != null) {
            builder.stateListener.onShow();
        }

    }
}
