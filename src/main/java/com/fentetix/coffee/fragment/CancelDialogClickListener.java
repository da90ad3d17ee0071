/*
 * Dialog click handler that dismisses the dialog for any button and leaves the RecommendFragment's
 * state as it was.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final RecommendFragment fragment;


    CancelDialogClickListener(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
