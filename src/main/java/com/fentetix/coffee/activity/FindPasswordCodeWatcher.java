/*
 * Copies the code field into the activity and checks the next-step button again as the user types.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TextCallback;

class FindPasswordCodeWatcher implements TextCallback {

    final Coffee_FindPasswordActivity activity;

    FindPasswordCodeWatcher(Coffee_FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
        activity.code = text;
        activity.updateNextStep();
        // The check starts at six characters, so this watcher never disables the button for a
        // partly typed code.
        if (text.length() > 5 && !activity.validateCode()) {
            activity.disableNextStep();
        }
    }
}
