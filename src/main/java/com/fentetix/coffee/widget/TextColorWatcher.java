/*
 * One-shot text watcher: on the first text change it sets the TextView's colour from the resId
 * colour resource, then unregisters itself and drops its view reference, so later edits leave the
 * colour alone.
 */
package com.fentetix.coffee.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextColorWatcher  implements  TextWatcher{
    private TextView textView;
    private int resId;
    public TextColorWatcher(TextView textView,int resId){
        this.textView = textView;
        this.resId = resId;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textView.setTextColor(textView.getContext().getResources().getColor(resId));
        // Unregistering inside the callback is what limits the colour change to the first edit;
        // the view reference is cleared only after it has been used for the removal.
        textView.removeTextChangedListener(this);
        textView = null;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
