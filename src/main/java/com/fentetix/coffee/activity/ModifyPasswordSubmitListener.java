package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

class ModifyPasswordSubmitListener implements TextCallback {

    final Coffee_ModifyPasswordActivity activity;


    ModifyPasswordSubmitListener(Coffee_ModifyPasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(String text) {
        activity.oldPassword = activity.oldPasswordEdit.getEditTextContent();
        activity.newPassword = activity.newPasswordEdit.getEditTextContent();
        // Saving is disabled when either password isTextEmpty. Only when both are filled is saving
        // enabled, with hint 1 cleared.
        if (activity.isTextEmpty(activity.oldPassword) || activity.isTextEmpty(activity.newPassword)) {
            activity.disableSave();
        } else {
            activity.enableSave();
            activity.showPasswordInvalid(null, 1);
        }
    }

}
