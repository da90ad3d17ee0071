/*
 * Keeps the activity's send button enabled only while the input holds something other than
 * whitespace, and checks this again after every edit.
 */
package com.fentetix.coffee.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MailContentTextWatcher implements TextWatcher {

    final Coffee_LimitedChatMailContentActivity activity;

    MailContentTextWatcher(Coffee_LimitedChatMailContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "  hi " trims to "hi" and enables the button, while "   " trims to empty
        // and disables it.
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
