/*
 * On focus change, reloads the phone number from the field without whitespace and refreshes next.
 * On focus loss it disables next if checkPhone fails.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class PhoneFocusListener implements FocusCallback {

    final Coffee_RegisterStep1Activity activity;
    PhoneFocusListener(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }
    @Override
    public void onFocusChanged(boolean hasFocus) {
        activity.phone =  activity.phoneEdit.getEditTextContent();
        activity.phone = activity.phone.replaceAll("\\s", "");
        activity.updateNextButton();
        if (!hasFocus && !activity.checkPhone()) {
            activity.disableNextButton();
        }
    }

}
