/*
 * Reloads newPassword from newPasswordEdit on every focus change, then refreshes the next-step
 * state.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class FindPasswordStep2SwitchListener implements FocusCallback {

    final Coffee_FindPasswordStep2Activity activity;

    FindPasswordStep2SwitchListener(Coffee_FindPasswordStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        activity.newPassword = activity.newPasswordEdit.getEditTextContent();
        activity.updateNextStep();
        // A failed validateNewPassword disables next step only when focus is lost, so the field is
        // not checked while it is being edited.
        if (!hasFocus && !activity.validateNewPassword()) {
            activity.disableNextStep();
        }
    }
}
