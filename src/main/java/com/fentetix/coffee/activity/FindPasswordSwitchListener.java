/*
 * On each focus change of the code field, reloads code from codeEdit and refreshes next step. The
 * code is checked when focus leaves.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class FindPasswordSwitchListener implements FocusCallback {

    final Coffee_FindPasswordActivity activity;

    FindPasswordSwitchListener(Coffee_FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        activity.code = activity.codeEdit.getEditTextContent();
        activity.updateNextStep();
        if (!hasFocus) {
            if (!activity.validateCode()) {
                activity.disableNextStep();
            }
        } else {
            // Gaining focus clears the bottom-left text of codeEdit, so an earlier message is gone
            // while the user edits.
            activity.codeEdit.setBottomLeftText("");
        }
    }
}
