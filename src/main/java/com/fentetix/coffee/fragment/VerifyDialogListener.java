/*
 * Listener for the card verification dialog. Cancel dismisses it; confirm dismisses it and opens
 * the work card. The entered text is not used.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.dialog.EditDialogListener;

class VerifyDialogListener implements EditDialogListener {
    final CompanyCertificationFragment fragment;

    VerifyDialogListener(CompanyCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.verifyDialog.dismiss();
    }

    @Override
    public void onConfirm(String content) {
        fragment.verifyDialog.dismiss();
        fragment.openWorkCard();
    }
}
