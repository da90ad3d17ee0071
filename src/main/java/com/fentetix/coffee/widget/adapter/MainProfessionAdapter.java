/*
 * Feeds the industry column of a two-level picker into SectionedListAdapter. Each industry name
 * becomes a section with zero items, so the flat list is one header row per industry and a row's
 * position equals its industry index. Rows are TextViews that are restyled on every bind.
 * setSelectedPosition moves the selected colors to another row and asks the list to redraw.
 */
package com.fentetix.coffee.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.util.DensityUtils;

/**
 * The industries of the profession picker, one header row each (with no item rows); the selected
 * industry is highlighted.
 */
public class MainProfessionAdapter extends SectionedListAdapter {

    private final Context context;
    private final IndustryPositionData data;
    /**
     * Index of the highlighted industry; a value outside the section range highlights no row.
     */
    private int selectedPosition;

    public MainProfessionAdapter(Context context, IndustryPositionData data, int selectedPosition) {
        this.context = context;
        this.data = data;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Needed because the highlight is applied only in getSectionHeaderView, so visible rows
        // would keep the old colors until rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getSectionCount() {
        return data.getIndustryNames().length;
    }

    @Override
    public int getCountForSection(int section) {
        // Zero items per section makes getCount equal the industry count, e.g. 5 industries give 5
        // rows, every one a header.
        return 0;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // convertView is reused only when it is a TextView; every property is set below, so
        // nothing from the previous row survives.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DensityUtils.dip2px(context, 12);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(15);
        text.setText(data.getIndustryNames()[section]);
        boolean selected = section == selectedPosition;
        text.setTextColor(selected ? 0xff6b0cad : 0xff333333);
        text.setBackgroundColor(selected ? Color.WHITE : 0xfff2f2f2);
        return text;
    }

    @Override
    public View getSectionItemView(int section, int position, View convertView, ViewGroup parent) {
        // getItemView never reaches this while every section is empty; it only mirrors the header
        // view.
        return getSectionHeaderView(section, convertView, parent);
    }
}
