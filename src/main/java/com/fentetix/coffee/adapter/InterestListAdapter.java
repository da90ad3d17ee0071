/*
 * BaseAdapter that builds every interest row in code on each getView call, without reusing
 * convertView. Each row is a LinearLayout holding the group icon, the group name and a weighted
 * text of chosen interests, plus an arrow while editable. setEditable redraws all rows, which
 * changes what the interest text shows and how it is aligned.
 */
package com.fentetix.coffee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetix.coffee.task.bean.InterestItem;
import com.fentetix.coffee.util.DensityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One row per interest group: its icon, its name and the chosen interests. While editable, a row
 * with nothing chosen shows the coffee beans it earns, and every row ends with an arrow. A group
 * without a type (the blank first row of the edit screens) is drawn as an empty spacer.
 */
public class InterestListAdapter extends BaseAdapter {

    private final Context context;
    private final List<InterestItem> items;
    /**
     * Starts as true, so rows show bean rewards and arrows until setEditable(false) is called.
     */
    private boolean editable = true;

    public InterestListAdapter(Context context, List<InterestItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Needs a non-null list. getCount reports zero for null, so the list view does not call
        // this method then.
        InterestItem item = items.get(position);
        if (TextUtils.isEmpty(item.getType())) {
            View spacer = new View(context);
            // A height of 1 pixel keeps the spacer row practically invisible.
            spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return spacer;
        }
        // 12 dp converted to pixels for this screen. Half of it spaces the icon from the name and
        // the arrow from the text.
        int padding = DensityUtils.dip2px(context, 12);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        int iconSize = DensityUtils.dip2px(context, 24);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding / 2;
        row.addView(icon, iconParams);
        // Without a URL the icon stays blank but still takes its 24 dp slot, so the names stay
        // aligned.
        if (!TextUtils.isEmpty(item.getUrl())) {
            ImageLoader.getInstance().displayImage(item.getUrl(), icon);
        }

        TextView nameText = new TextView(context);
        nameText.setText(item.getTypeName());
        nameText.setTextColor(0xff333333);
        nameText.setTextSize(15);
        nameText.setMinWidth(DensityUtils.dip2px(context, 64));
        row.addView(nameText);

        TextView interestText = new TextView(context);
        interestText.setTextSize(14);
        List<String> interests = item.getInterestList();
        // Chosen interests take priority over the bean reward. For example, ["Tea","Jazz"] is
        // shown as "Tea  Jazz", joined by two spaces.
        if (interests != null && interests.size() > 0) {
            interestText.setText(TextUtils.join("  ", interests));
            interestText.setTextColor(0xff666666);
        } else if (editable && !TextUtils.isEmpty(item.getCoffeeBean())) {
            // For example, a coffeeBean of "5" is shown as "+5咖啡豆". With neither interests nor
            // beans, the text stays empty.
            interestText.setText("+" + item.getCoffeeBean() + "咖啡豆");
            interestText.setTextColor(0xff6b0cad);
        }
        // Right-aligned next to the arrow while editable, left-aligned otherwise.
        interestText.setGravity(editable ? Gravity.RIGHT : Gravity.LEFT);
        // Width 0 with weight 1 lets this text take all the space that the icon, the name and the
        // arrow leave.
        row.addView(interestText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        if (editable) {
            TextView arrow = new TextView(context);
            arrow.setText(">");
            arrow.setTextColor(Color.LTGRAY);
            arrow.setPadding(padding / 2, 0, 0, 0);
            row.addView(arrow);
        }
        return row;
    }
}
