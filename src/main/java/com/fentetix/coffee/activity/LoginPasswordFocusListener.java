/*
 * Focus listener for the login form that re-evaluates whether the login button may be enabled when
 * its field loses focus.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class LoginPasswordFocusListener implements FocusCallback {

    final Coffee_LoginActivity activity;


    LoginPasswordFocusListener(Coffee_LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFocusChanged(boolean hasFocus) {
        // The account is reread and stripped of all whitespace on every focus change, including
        // when focus is gained. For example, "138 0000 0000" becomes "13800000000".
        activity.savedAccount = activity.phoneNumEdit.getEditTextContent();
        activity.savedAccount = activity.savedAccount.replaceAll("\\s", "");

        // The button changes only on focus loss. It is enabled only when the stripped account
        // passes isPhoneNumAvailable and savedPassword passes checkPassword.
        if (hasFocus != true) {
            if (activity.isPhoneNumAvailable(activity.savedAccount) && activity.checkPassword(activity.savedPassword)) {
                activity.loginButton.setEnabled(true);
            } else {
                activity.loginButton.setEnabled(false);
            }
        }

    }

}
