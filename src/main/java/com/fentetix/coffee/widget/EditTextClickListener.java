/*
 * Forwards clicks on an EditTextIncludeNum to its cameraListener, and does nothing when none is
 * set.
 */
package com.fentetix.coffee.widget;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {

    final EditTextIncludeNum editText;
    
    EditTextClickListener(EditTextIncludeNum editText) {
        this.editText = editText;
    }
    
    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after construction still takes effect.
        if (editText.cameraListener != null) {
            editText.cameraListener.onAction();
        }
    }

}
