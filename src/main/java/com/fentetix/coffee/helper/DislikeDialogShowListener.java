/*
 * When the dislike dialog is shown again after being closed while still in input mode, puts it
 * back in the normal layout. It leaves input mode, shows the reason labels, cut line and upper
 * button, and restores the lower button's text. Without this, a reopened dialog would keep the
 * labels hidden and the lower button labelled as finish.
 */
package com.fentetix.coffee.helper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;

class DislikeDialogShowListener implements DialogInterface.OnShowListener {
    final DislikeReasonDialog owner;
    final View cutLine;
    final TextView up, down;

    DislikeDialogShowListener(DislikeReasonDialog outter,
                              View cutLine, TextView up, TextView down) {
        this.owner = outter;
        this.cutLine = cutLine;
        this.up = up;
        this.down = down;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (owner.inputMode) {
            owner.inputMode = false;
            if (owner.reasonView.getVisibility() != View.VISIBLE) {
                owner.reasonView.setVisibility(View.VISIBLE);
            }

            if (cutLine.getVisibility() != View.VISIBLE) {
                cutLine.setVisibility(View.VISIBLE);
            }

            if (up.getVisibility() != View.VISIBLE) {
                up.setVisibility(View.VISIBLE);
            }

            down.setText(owner.activity.getString(R.string.btn_dialog_consider));
        }
    }
}
