/*
 * Connects the nickname edit dialog to the profile update.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.EditDialogListener;

class NicknameInputCallback implements EditDialogListener {
    final Coffee_MyInformationEditActivity activity;

    NicknameInputCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.nickNameDialog.dismiss();
        // The keyboard is hidden after the dialog closes, on both cancel and confirm.
        activity.hideKeyboard();
    }

    @Override
    public void onConfirm(String text) {
        // Empty input keeps the dialog open with no update. isInputEmpty decides what counts as
        // empty.
        if (!activity.isInputEmpty(text)) {
            activity.updateUserInfo("nickName", text);
            activity.nickNameDialog.dismiss();
            activity.hideKeyboard();
        }
    }
}
