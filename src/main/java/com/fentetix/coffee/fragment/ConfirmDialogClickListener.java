/*
 * Dialog click handler that opens the mail content through the RecommendFragment before dismissing
 * the dialog, for whichever button it is attached to.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final RecommendFragment fragment;


    ConfirmDialogClickListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.openMailContent();
        dialog.dismiss();
    }
}
