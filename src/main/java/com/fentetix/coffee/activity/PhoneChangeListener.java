/*
 * Keeps the step-one phone number in sync with its field and controls the next and get-code
 * buttons.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.TextCallback;

class PhoneChangeListener implements TextCallback {
    final Coffee_RegisterStep1Activity activity;
    PhoneChangeListener(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onTextChanged(String text) {
        activity.phone = text;
        // All whitespace is removed, so an entry such as 12 34 5 is stored as 12345.
        activity.phone = activity.phone.replaceAll("\\s", "");
        activity.updateNextButton();

        if (!StringUtils.isEmpty(activity.phone)) {
            activity.getCodeButton.setEnabled(true);
        } else {
            activity.getCodeButton.setEnabled(false);
        }

        // Past 10 characters the number is validated; a failing number disables both next and
        // get-code, overriding the enable above.
        if (!StringUtils.isEmpty(activity.phone) && activity.phone.length() > 10) {
            if (!activity.checkPhone()) {
                activity.disableNextButton();
                activity.getCodeButton.setEnabled(false);
            }

        }
    }
}
