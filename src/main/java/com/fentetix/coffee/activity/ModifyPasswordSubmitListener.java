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
        // The loading view shows when either password passes checkPassword. Only when both fail is
        // the failure view set up with hint 1.
        if (activity.checkPassword(activity.oldPassword) || activity.checkPassword(activity.newPassword)) {
            activity.showLoadingView();
        } else {
            activity.initFailureView();
            activity.showPasswordInvalid(null, 1);
        }
    }

}
