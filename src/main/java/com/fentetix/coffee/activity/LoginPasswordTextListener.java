/*
 * Text listener for the login form that stores the typed text as savedAccount and recomputes the
 * login button state on each change.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

class LoginPasswordTextListener implements TextCallback {

    final Coffee_LoginActivity activity;


    LoginPasswordTextListener(Coffee_LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(String text) {
        activity.savedAccount = text;

        // Validation starts only above 10 characters. Ten or fewer always disables the button; for
        // example, 10 digits are disabled and 11 are checked.
        if (activity.savedAccount.length() > 10) {
            if (activity.isPhoneNumAvailable(activity.savedAccount)) {
                if (activity.checkPassword(activity.savedPassword)) {
                    activity.loginButton.setEnabled(true);
                } else {
                    // If the account is acceptable but the stored password fails, the password
                    // hint is shown alongside disabling the button.
                    activity.showPasswordInvalid(activity.savedPassword);
                    activity.loginButton.setEnabled(false);
                }
            } else {
                activity.loginButton.setEnabled(false);
            }
        } else {
            activity.loginButton.setEnabled(false);
        }
    }

}
