/*
 * Receives the whole item list when the menu closes, and each chosen entry.
 */
package com.fentetix.coffee.widget.menu;

public interface MenuCallback {
    public void onMenuItemsUpdated(MenuItemList menuItems);

    public void onItemSelected(MenuEntry item);
}
