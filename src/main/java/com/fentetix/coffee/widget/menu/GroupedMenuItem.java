/*
 * Menu entry carrying a group number that popup-style menus filter by.
 */
package com.fentetix.coffee.widget.menu;

public class GroupedMenuItem extends MenuEntry {
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

}
