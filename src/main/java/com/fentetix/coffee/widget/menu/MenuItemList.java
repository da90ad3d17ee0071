/*
 * Holds the menu's entries; getItems returns the backing list itself, so the adapter, the visible
 * count and the dismiss callback all see the same contents.
 */
package com.fentetix.coffee.widget.menu;

import java.util.ArrayList;

public class MenuItemList {
    private ArrayList<MenuEntry> items;
    private boolean dirty = false;

    public MenuItemList() {
        super();
        items = new ArrayList<MenuEntry>();
    }

    private void clearDirty() {
        dirty = false;
    }

    public ArrayList<MenuEntry> getItems() {
        if (dirty) {
            clearDirty();
        }
        return items;
    }

    public void clear() {
        items.clear();
    }

}
