/*
 * Keeps an EditTextIncludeNum's character count in step after each edit: it stores the new length,
 * shows it in the count view, reports validity and emptiness through updateState, then tells the
 * length listener.
 */
package com.fentetix.coffee.widget;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {

    final EditTextIncludeNum editText;
    
    EditTextWatcher(EditTextIncludeNum editText) {
        this.editText = editText;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // contentLength is stored first because the count view, the validity check and the listener
        // all read it.
        editText.contentLength = s.length();
        editText.countView.setText(String.valueOf(editText.contentLength));
        // A length over maxLength marks the text invalid, and a length of 0 marks it empty.
        editText.updateState(editText.contentLength > editText.maxLength, editText.contentLength == 0);
        if (editText.lengthListener != null) {
            editText.lengthListener.onValueChanged(editText.contentLength);
        }
    }

}
