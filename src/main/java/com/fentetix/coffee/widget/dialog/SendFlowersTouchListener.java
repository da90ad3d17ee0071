/*
 * Raw touch listener on the send dialog's input field. On the first touch of any action while the
 * dialog is editable and a keyboard service exists, it collapses the top section, makes the field
 * 385 pixels high and opens the keyboard.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.MotionEvent;
import android.view.View;

class SendFlowersTouchListener implements View.OnTouchListener {

    final SendFlowersDialog dialog;

    SendFlowersTouchListener(SendFlowersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (dialog.inputMethodManager != null && !dialog.touchHandled && dialog.editable) {
            dialog.touchHandled = true;
            if (dialog.topLayout.getVisibility() != View.GONE) {
                dialog.setTopLayoutVisible(false);
                dialog.setEditHeight(385);
            }

            // The keyboard is opened even when the top section was already gone.
            dialog.inputMethodManager.showSoftInput(dialog.editText.getEditText(), 0);
        }
        // Returning false leaves the event to the field's normal handling.
        return false;
    }
}
