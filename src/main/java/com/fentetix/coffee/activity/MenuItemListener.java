/*
 * Passes each menu update and each item selection to the activity first, and then to its current
 * fragment if one is set.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.menu.MenuCallback;
import com.fentetix.coffee.widget.menu.MenuEntry;
import com.fentetix.coffee.widget.menu.MenuItemList;

class MenuItemListener implements MenuCallback {
    final BaseActivity activity;

    MenuItemListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemsUpdated(MenuItemList menuItems) {
        this.activity.onOptionMenuPrepare(menuItems);
        // When currentFragment is null only the activity handles the event. Updates go to
        // onSlideMenuItemClick and selections to onSlideMenuSectionClick.
        if (this.activity.currentFragment != null) {
            this.activity.currentFragment.onSlideMenuItemClick(menuItems);
        }
    }

    @Override
    public void onItemSelected(MenuEntry menuItem) {
        this.activity.onOptionMenuItemClick(menuItem);
        if (this.activity.currentFragment != null) {
            this.activity.currentFragment.onSlideMenuSectionClick(menuItem);
        }
    }
}
