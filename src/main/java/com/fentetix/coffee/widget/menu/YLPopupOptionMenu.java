/*
 * Bottom-anchored popup menu built around a ListView: setStyle builds the window, adapter and
 * listeners once, show places the window, and dismiss or the listeners close it. The
 * package-visible fields are shared state that the helper listeners and the adapter read, so they
 * all act on this object. setStyle must run before show, since show does nothing while the window
 * is null.
 */
package com.fentetix.coffee.widget.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.AppLog;

public class YLPopupOptionMenu {
    Context context;
    PopupWindow popupWindow;
    MenuCallback callback;
    Style style = Style.OPTION_MENU;
    MenuItemList menuItems = new MenuItemList();
    MenuAdapter adapter;
    /**
     * Group number matched against GroupedMenuItem entries when the style is not OPTION_MENU.
     */
    int groupId;
    private ListView listView;
    private View contentView;
    private int backgroundRes = R.drawable.yloption_menu_defaultPopupWindowBg;


    public YLPopupOptionMenu(Context context) {
        this.context = context;
    }

    public MenuItemList getMenuItems() {
        return menuItems;
    }

    public void show(View parentView) {
        // Returns quietly if setStyle has not built the window yet or if it is already showing.
        if (this.popupWindow == null || this.popupWindow.isShowing()) {
            return;
        }
        if (null == parentView) {
            AppLog.logError("YLPopupOptionMenu", "show PopupMenu error : parentView is NULL");
            return;
        }
        this.popupWindow.getContentView().setEnabled(true);

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setStyle(Style style) {
        this.style = style;
        // The window is built only on the first call; later calls just change the style, which
        // takes effect on the next refreshAdapter.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.widget_option_menu, null);
            listView = (ListView) contentView.findViewById(R.id.listMenu);
            adapter = new MenuAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnKeyListener(new MenuKeyListener(this));

            contentView.setOnTouchListener(new MenuTouchListener(this));

            listView.setOnItemClickListener(new MenuItemClickListener(this));

            popupWindow = new PopupWindow(contentView,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));

            // Focus lets the list receive key events, so the menu key listener can close the
            // popup.
            popupWindow.setFocusable(true);

            popupWindow.setAnimationStyle(R.style.YLOptionMenuAnimStyle);

            popupWindow.update();

            popupWindow
                    .setOnDismissListener(new MenuDismissListener(this));
        }
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Counts visible entries across the whole list, ignoring style and group, so the result can
     * differ from the adapter's row count.
     */
    public int getVisibleCount() {
        int count = 0;
        for (MenuEntry item : menuItems.getItems()) {
            if (item.isVisible()) {
                count++;
            }
        }
        return count;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public enum Style {
        OPTION_MENU, POPUP_MENU
    }

}
