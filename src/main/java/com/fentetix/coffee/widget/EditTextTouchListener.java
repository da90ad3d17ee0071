/*
 * Hands touch events on an EditTextIncludeNum to its touchCallback, whose result decides whether
 * the event is consumed.
 */
package com.fentetix.coffee.widget;

import android.view.MotionEvent;
import android.view.View;

class EditTextTouchListener implements View.OnTouchListener {

    final EditTextIncludeNum editText;
    
    EditTextTouchListener(EditTextIncludeNum editText) {
        this.editText = editText;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no callback set, false is returned so normal touch handling goes on.
        return editText.touchCallback != null ? editText.touchCallback.handleTouch(v, event) : false;
    }

}
