/*
 * Copies the account field into Coffee_FindPasswordActivity.phone with all whitespace removed,
 * then refreshes the next-step and get-code buttons.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.TextCallback;

class FindPasswordAccountWatcher implements TextCallback {

    final Coffee_FindPasswordActivity activity;

    FindPasswordAccountWatcher(Coffee_FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
        // Example: "12 34 5" becomes "12345".
        activity.phone = text.replaceAll("\\s", "");
        activity.updateNextStep();
        // While the countdown runs (countdown below 60) the code button stays as the countdown set it.
        if (activity.countdown == 60) {
            // Enabled exactly when phone is non-empty after the whitespace is removed.
            activity.getCodeButton.setEnabled(!StringUtils.isEmpty(activity.phone));
        }
    }
}
