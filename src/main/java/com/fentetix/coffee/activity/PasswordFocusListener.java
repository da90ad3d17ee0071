/*
 * On any focus change, reads the password from the field and refreshes the next button; on focus
 * loss it also disables the button when checkPassword fails.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class PasswordFocusListener implements FocusCallback {

    final Coffee_RegisterStep1Activity activity;
    PasswordFocusListener(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        activity.password = activity.passwordEdit.getEditTextContent();
        activity.updateNextButton();
        if (!hasFocus && !activity.checkPassword()) {
            activity.disableNextButton();
        }
    }
}
