/*
 * Handles the upper, submit button: when the dislike dialog is showing, it dismisses the dialog
 * and then passes the selected reasons and text on through submitReason.
 */
package com.fentetix.coffee.helper;

import android.view.View;

class DislikeOwnerClickListener implements View.OnClickListener {
    final DislikeReasonDialog owner;

    DislikeOwnerClickListener(DislikeReasonDialog outter) {
        owner = outter;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
            owner.submitReason();
        }
    }
}
