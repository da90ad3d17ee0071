/*
 * Re-evaluates the message code each time its field gains or loses focus.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class MsgCodeFocusListener implements FocusCallback {

    final Coffee_RegisterStep1Activity activity;
    MsgCodeFocusListener(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        activity.updateNextButton();
        if (!hasFocus) {
            // Leaving the field runs the full check and disables next on failure; entering it
            // clears the bottom-left hint text.
            if (!activity.checkMsgCode()) {
                activity.disableNextButton();
            }
        } else {
            activity.msgCodeEdit.setBottomLeftText("");
        }
    }
}
