/*
 * Focus listener that reads the password field and shows the invalid-password hint when that field
 * loses focus and the password fails checkPassword.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class LoginPhoneFocusListener implements FocusCallback {

    final Coffee_LoginActivity activity;


    LoginPhoneFocusListener(Coffee_LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Nothing happens when focus is gained. savedPassword is refreshed only on focus loss.
        if (hasFocus != true) {
            activity.savedPassword = activity.passwordEdit.getEditTextContent();
            if (!activity.checkPassword(activity.savedPassword)) {
                activity.showPasswordInvalid(activity.savedPassword);
            }
        }
    }

}
