/*
 * Caches a row's title view so recycled rows skip repeated findViewById lookups.
 */
package com.fentetix.coffee.widget.menu;

import android.widget.TextView;

class MenuViewHolder {
    final MenuAdapter adapter;
    /** menu item's text */
    TextView titleView;

    MenuViewHolder(MenuAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
