/*
 * After every edit, enables the owner's OK action only while the text holds a non-blank character.
 */
package com.fentetix.coffee.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class EditDialogTextWatcher implements TextWatcher {

    final EditDialogBuilder owner;

    EditDialogTextWatcher(EditDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim drops surrounding whitespace, so "  " disables OK while " a " enables it.
        owner.setOkEnabled(s.toString().trim().length() > 0);
    }
}
