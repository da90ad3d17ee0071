/*
 * Turns a row click into a selection: the clicked entry, looked up in the adapter's filtered list,
 * goes to the callback and then the popup closes.
 */
package com.fentetix.coffee.widget.menu;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
    final YLPopupOptionMenu menu;

    MenuItemClickListener(YLPopupOptionMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Ignores clicks before the adapter exists or past the end of its list.
        if (menu.adapter == null || position >= menu.adapter.getItems().size()) {
            return;
        }
        MenuEntry entry = menu.adapter.getItems().get(position);
        // Disabled entries do nothing and leave the popup open.
        if (entry.isEnabled()) {
            if (menu.callback != null && entry != null) {
                menu.callback.onItemSelected(entry);
            }
            if (menu.popupWindow != null) {
                menu.popupWindow.dismiss();
            }
        }
    }
}
