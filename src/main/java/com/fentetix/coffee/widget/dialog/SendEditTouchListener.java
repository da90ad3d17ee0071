/*
 * Touch callback on the send dialog's input field. On the first finger-up while a keyboard service
 * is present, it hides the top section and sets the field height to 385 pixels.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.fentetix.coffee.widget.OnTouchCallback;

class SendEditTouchListener implements OnTouchCallback {

    final SendFlowersDialog dialog;

    SendEditTouchListener(SendFlowersDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean handleTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            if (dialog.inputMethodManager != null && !dialog.touchHandled) {
                // touchHandled is shared with SendFlowersTouchListener, so whichever handler runs
                // first does the collapse; it runs again only after setTouchHandled(false).
                dialog.touchHandled = true;
                // When the top section is already gone, only the flag changes.
                if (dialog.topLayout.getVisibility() != View.GONE) {
                    dialog.setTopLayoutVisible(false);
                    dialog.setEditHeight(385);
                }
            }
        }
        return false;
    }
}
