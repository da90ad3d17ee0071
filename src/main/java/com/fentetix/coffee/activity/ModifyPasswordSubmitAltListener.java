package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

/**
 * Text listener for the change-password form that enables saving only when both the old and the
 * new password fields hold text.
 */
class ModifyPasswordSubmitAltListener implements TextCallback {

    final Coffee_ModifyPasswordActivity activity;


    ModifyPasswordSubmitAltListener(Coffee_ModifyPasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(String text) {
        // Both fields are reread on each change instead of using the text argument, so an edit in
        // either field re-evaluates the pair.
        activity.oldPassword = activity.oldPasswordEdit.getEditTextContent();
        activity.newPassword = activity.newPasswordEdit.getEditTextContent();
        if (activity.isTextEmpty(activity.newPassword) || activity.isTextEmpty(activity.oldPassword)) {
            activity.disableSave();
        } else {
            activity.enableSave();
            // After saving is enabled, showPasswordInvalid is called with null and 2. Empty fields
            // skip this call and only disable saving.
            activity.showPasswordInvalid(null, 2);
        }
    }

}
