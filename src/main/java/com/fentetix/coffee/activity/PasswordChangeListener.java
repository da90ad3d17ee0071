/*
 * Stores each edit of the password field on the step-one activity and refreshes the next button.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.TextCallback;

class PasswordChangeListener implements TextCallback {

    final Coffee_RegisterStep1Activity activity;
    PasswordChangeListener(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onTextChanged(String text) {
        activity.password = text;
        activity.updateNextButton();

        // The check runs only beyond 5 characters; for example, 6 characters that fail
        // checkPassword disable the next button.
        if (!StringUtils.isEmpty(activity.password) && activity.password.length() > 5) {
            if (!activity.checkPassword()) {
                activity.disableNextButton();
            }
        }

    }
}
