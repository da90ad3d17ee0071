/*
 * Closes the menu when the hardware menu key is pressed while the list has focus.
 */
package com.fentetix.coffee.widget.menu;

import android.view.KeyEvent;
import android.view.View;

import com.fentetix.coffee.util.AppLog;

class MenuKeyListener implements View.OnKeyListener{
    final YLPopupOptionMenu menu;

    MenuKeyListener(YLPopupOptionMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the first down event counts; key-ups and auto-repeats fall through untouched.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (event.getRepeatCount() == 0) {
            if (AppLog.debugEnabled) {
                AppLog.info("YLPopupOptionMenu", "onKeyDown keyCode=" + keyCode
                        + ", repeatCount=" + event.getRepeatCount());
            }
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                menu.dismiss();
            }
        }

        // Always false, so the list and window still handle every key, including the menu key that
        // closed the popup.
        return false;
    }
}
