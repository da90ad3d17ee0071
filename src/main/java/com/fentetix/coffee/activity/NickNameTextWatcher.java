/*
 * Tracks the nickname field: each edit stores the trimmed text and a validity flag, then rebuilds
 * the options menu.
 */
package com.fentetix.coffee.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NickNameTextWatcher implements TextWatcher {
    final Coffee_RegisterNickNameActivity activity;
    NickNameTextWatcher(Coffee_RegisterNickNameActivity coffee) {
        activity = coffee;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text is read from the view rather than from charSequence and is trimmed, so
        // whitespace-only input counts as empty.
        activity.nickName = activity.nickNameInput.getText().toString().trim();
        if (activity.nickName == null || TextUtils.isEmpty(activity.nickName)) {
            activity.nickNameValid = false;
        } else {
            activity.nickNameValid = true;
        }
        // The menu is rebuilt after the flag is set, so it reflects the new value.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
