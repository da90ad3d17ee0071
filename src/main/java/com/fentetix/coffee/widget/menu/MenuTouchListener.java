/*
 * Closes the menu on any touch-down that reaches the content view.
 */
package com.fentetix.coffee.widget.menu;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener{
    final YLPopupOptionMenu menu;

    MenuTouchListener(YLPopupOptionMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            menu.dismiss();
        }
        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }
}
