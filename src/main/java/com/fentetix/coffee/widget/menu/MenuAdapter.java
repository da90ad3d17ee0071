/*
 * Feeds the popup's ListView with the entries to show, which are a filtered copy of the owning
 * menu's item list. The constructor keeps every visible entry, and notifyDataSetChanged rebuilds
 * the copy according to the menu's style. Positions passed to getView and to the click listener
 * index this copy, not the full list. Each row is bound from its entry's icon, text, colour and
 * background resources, with defaults when a resource id is not positive.
 */
package com.fentetix.coffee.widget.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.StringUtils;

import java.util.ArrayList;

class MenuAdapter extends BaseAdapter {
    final YLPopupOptionMenu menu;
    private ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();
    private LayoutInflater inflater;

    MenuAdapter(YLPopupOptionMenu menu) {
        super();
        this.menu = menu;
        inflater = LayoutInflater.from(menu.context);
        items.clear();
        // Filters by visibility only, whatever the style; the group filter applies from the first
        // notifyDataSetChanged on.
        for (MenuEntry item : menu.menuItems.getItems()) {
            if (item.isVisible()) {
                items.add(item);
            }
        }
    }

    public ArrayList<MenuEntry> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable after the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuEntry entry = items.get(position);
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        MenuViewHolder holder;
        // A null convertView means a new row; otherwise the recycled row's holder comes from its
        // tag, which is set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.widget_option_menu_item,
                    null);
            holder = new MenuViewHolder(this);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.txtMenuText);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(
                entry.getIconRes() > 0 ? entry.getIconRes() : 0, 0, 0, 0);
        holder.titleView.setText(StringUtils.toDisplayText(entry.getText()));
        holder.titleView.setTextColor(menu.context
                .getResources()
                .getColor(
                        entry.getTextColorRes() > 0 ? entry.getTextColorRes()
                                : R.color.yloption_menu_defaultTextColor));
        convertView.setEnabled(entry.isEnabled());
        convertView.setVisibility(entry.isVisible() ? View.VISIBLE : View.GONE);
        convertView.setBackgroundResource(entry.getBackgroundRes() > 0 ? entry.getBackgroundRes()
                : R.drawable.option_menu_item_selector);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        items.clear();
        // OPTION_MENU shows every visible entry; any other style shows only visible
        // GroupedMenuItem entries whose group matches menu.groupId, so plain entries are dropped.
        if (menu.style == YLPopupOptionMenu.Style.OPTION_MENU) {
            for (MenuEntry item : menu.menuItems.getItems()) {
                if (item.isVisible()) {
                    items.add(item);
                }
            }
        } else {
            for (MenuEntry item : menu.menuItems.getItems()) {
                if (item instanceof GroupedMenuItem) {
                    if (item.isVisible()
                            && ((GroupedMenuItem) item).getGroupId() == menu.groupId) {
                        items.add(item);
                    }
                }
            }
        }
        // Called after the rebuild so the list redraws from the new contents.
        super.notifyDataSetChanged();
    }
}
