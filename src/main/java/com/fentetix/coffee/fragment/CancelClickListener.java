/*
 * Negative-button handler of the apply dialog; it only dismisses the dialog it was clicked in.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CompanyCertificationFragment fragment;

    CancelClickListener(CompanyCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
