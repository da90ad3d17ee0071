package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

/**
 * Text listener that stores each change in savedPassword, refreshes the password hint, and updates
 * the login button.
 */
class LoginPhoneTextListener implements TextCallback {

    final Coffee_LoginActivity activity;


    LoginPhoneTextListener(Coffee_LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTextChanged(String text) {
        activity.savedPassword = text;
        // The hint is refreshed on every keystroke, before the length test runs.
        activity.showPasswordInvalid(activity.savedPassword);

        // Five or fewer characters always disables the button, and six or more are checked.
        if (text.length() > 5) {
            if (activity.checkPassword(activity.savedPassword)) {
                // If the password passes but the account is not available, the button is left in
                // whatever state it already had.
                if (activity.isPhoneNumAvailable(activity.savedAccount)) {
                    activity.loginButton.setEnabled(true);
                }
            } else {
                activity.loginButton.setEnabled(false);
            }
        } else {
            activity.loginButton.setEnabled(false);
        }
    }

}
