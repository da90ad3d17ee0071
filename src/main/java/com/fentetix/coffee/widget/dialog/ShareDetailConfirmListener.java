/*
 * Click handler for the share-detail button that calls the builder's confirm callback;
 * setConfirmListener must have been called first.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class ShareDetailConfirmListener implements View.OnClickListener {

    final ShareDetailDialogBuilder builder;

    ShareDetailConfirmListener(ShareDetailDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.confirmListener.onConfirm();
    }
}
