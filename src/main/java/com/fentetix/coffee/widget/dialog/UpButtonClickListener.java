/*
 * Handles up-button taps by calling the builder's upListener with the dialog and -1
 * (DialogInterface.BUTTON_POSITIVE), then dismisses the dialog only when autoDismiss is set and it
 * is still showing.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.view.View;

class UpButtonClickListener implements View.OnClickListener {
    final CoffeeDialogBuilder owner;
    final Dialog dialog;

    UpButtonClickListener(CoffeeDialogBuilder owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.upListener.onClick(dialog, -1);
        if (owner.autoDismiss && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
