/*
 * Connects the school edit dialog on the information-edit screen to the profile update.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.EditDialogListener;

class SchoolInputCallback implements EditDialogListener {
    final Coffee_MyInformationEditActivity activity;

    SchoolInputCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancel acts only while the dialog is showing.
        if (activity.schoolDialog.isShowing()) {
            activity.schoolDialog.dismiss();
            activity.hideKeyboard();
        }
    }

    @Override
    public void onConfirm(String school) {
        // Empty input keeps the dialog open. On valid input, the keyboard is hidden before the
        // dialog is dismissed.
        if (!activity.isInputEmpty(school)) {
            activity.updateUserInfo("school", school);
            activity.hideKeyboard();
            activity.schoolDialog.dismiss();
        }
    }
}
