/*
 * Lists the position names of one industry, chosen by mainIndex, as plain TextView rows, and draws
 * the row at subIndex in the selected text color. setSelectedPosition swaps both indices at once,
 * so the list can switch industry and selection in one refresh. mainIndex must be a valid index
 * into getPositionNames() whenever the list queries the adapter, or the array lookups throw.
 */
package com.fentetix.coffee.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.util.DensityUtils;

/**
 * The positions of the selected industry; the selected position is highlighted.
 */
public class SubProfessionAdapter extends BaseAdapter {

    private final Context context;
    private final IndustryPositionData data;
    private int mainIndex;
    /**
     * Row index of the selection within the current industry; it is not checked against getCount,
     * so an out-of-range value highlights no row.
     */
    private int subIndex;

    public SubProfessionAdapter(Context context, IndustryPositionData data, int mainIndex, int subIndex) {
        this.context = context;
        this.data = data;
        this.mainIndex = mainIndex;
        this.subIndex = subIndex;
    }

    public void setSelectedPosition(int mainIndex, int subIndex) {
        this.mainIndex = mainIndex;
        this.subIndex = subIndex;
        // Needed because getCount and every row's text depend on mainIndex.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Row count is the length of the chosen industry's name array, e.g. 4 position names give
        // 4 rows.
        return data.getPositionNames()[mainIndex].length;
    }

    @Override
    public Object getItem(int position) {
        return data.getPositionNames()[mainIndex][position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse is possible because every property below, the background included, is reset for
        // each row.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = DensityUtils.dip2px(context, 12);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setTextSize(15);
        text.setText(data.getPositionNames()[mainIndex][position]);
        text.setTextColor(position == subIndex ? 0xff6b0cad : 0xff333333);
        // The background is the same for every row, so only the text color marks the selection.
        text.setBackgroundColor(Color.WHITE);
        return text;
    }
}
