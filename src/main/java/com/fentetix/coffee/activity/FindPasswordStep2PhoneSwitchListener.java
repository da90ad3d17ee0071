/*
 * On each focus change of the repeat password field, reloads repeatPassword from
 * repeatPasswordEdit and refreshes the next-step state.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class FindPasswordStep2PhoneSwitchListener implements FocusCallback {

    final Coffee_FindPasswordStep2Activity activity;

    FindPasswordStep2PhoneSwitchListener(Coffee_FindPasswordStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        activity.repeatPassword = activity.repeatPasswordEdit.getEditTextContent();
        activity.updateNextStep();
        // The check runs only when focus leaves, so an invalid repeat entry disables next step on
        // exit, not while the field is being edited.
        if (!hasFocus && !activity.validateRepeatPassword()) {
            activity.disableNextStep();
        }
    }
}
