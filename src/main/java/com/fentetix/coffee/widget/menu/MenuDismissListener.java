/*
 * Reports the current item list to the menu's callback whenever the popup closes, whether after an
 * item click, a key or a touch.
 */
package com.fentetix.coffee.widget.menu;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener{
    final YLPopupOptionMenu menu;

    MenuDismissListener(YLPopupOptionMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.callback != null) {
            menu.callback.onMenuItemsUpdated(menu.menuItems);
        }
    }
}
