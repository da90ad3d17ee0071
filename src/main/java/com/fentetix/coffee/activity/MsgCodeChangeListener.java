/*
 * Keeps the step-one message code in sync with its input and refreshes the next button on each
 * change.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.TextCallback;

class MsgCodeChangeListener implements TextCallback {

    final Coffee_RegisterStep1Activity activity;
    MsgCodeChangeListener(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }


    @Override
    public void onTextChanged(String text) {
        activity.msgCode = text;
        activity.updateNextButton();

        // Validation starts only past 4 characters, so short partial input never disables the
        // button.
        if (!StringUtils.isEmpty(activity.msgCode) && activity.msgCode.length() > 4) {
            if (!activity.checkMsgCode()) {
                activity.disableNextButton();
            }
        }

    }
}
