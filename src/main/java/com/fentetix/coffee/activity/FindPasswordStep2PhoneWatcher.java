/*
 * Stores each edit of its field as repeatPassword on Coffee_FindPasswordStep2Activity and checks
 * the next-step button again.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

class FindPasswordStep2PhoneWatcher implements TextCallback {

    final Coffee_FindPasswordStep2Activity activity;

    FindPasswordStep2PhoneWatcher(Coffee_FindPasswordStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
        activity.repeatPassword = text;
        activity.updateNextStep();
        // Text of six or more characters that fails validateRepeatPassword disables next step;
        // shorter text is not checked here.
        if (text.length() > 5 && !activity.validateRepeatPassword()) {
            activity.disableNextStep();
        }
    }
}
