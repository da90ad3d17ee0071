/*
 * Copies typed text into newPassword on Coffee_FindPasswordStep2Activity and checks the next-step
 * button again.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

class FindPasswordStep2CodeWatcher implements TextCallback {

    final Coffee_FindPasswordStep2Activity activity;

    FindPasswordStep2CodeWatcher(Coffee_FindPasswordStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
        activity.newPassword = text;
        activity.updateNextStep();
        // Only six or more characters trigger validateNewPassword, so shorter input is left to
        // updateNextStep.
        if (text.length() > 5 && !activity.validateNewPassword()) {
            activity.disableNextStep();
        }
    }
}
