/*
 * Connects the school edit dialog on the personal-data screen to the profile update.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.EditDialogListener;

class PersonalSchoolInputCallback implements EditDialogListener {
    final Coffee_MyPersonalDataActivity activity;
    PersonalSchoolInputCallback(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String content) {
        // Empty input leaves the dialog open and sends nothing.
        if (!activity.isInputEmpty(content)) {
            activity.updateUserInfo("school", content);
            activity.hideKeyboard();
            activity.schoolDialog.dismiss();
        }
    }

    @Override
    public void onCancel() {
        // Cancel acts only while the dialog is showing, so a repeated cancel does nothing.
        if (activity.schoolDialog.isShowing()) {
            activity.schoolDialog.dismiss();
            activity.hideKeyboard();
        }
    }
}
