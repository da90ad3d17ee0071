/*
 * Flattens sections into the single index space a ListView uses: section i occupies
 * getCountForSection(i) + 1 consecutive positions, with its header first. getCount,
 * getSectionForPosition and getPositionInSection each walk the sections from the start on every
 * call, so a lookup costs time linear in the section count. Subclasses must return the same sizes
 * between calls. getView picks the header or item view from that mapping, and two view types keep
 * header and item rows in separate recycle pools.
 */
package com.fentetix.coffee.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentetix.coffee.widget.SectionedAdapter;

/**
 * A list made of sections, each a header row followed by its item rows. Subclasses give the
 * section sizes and views; this class maps flat list positions to them. A header row has
 * position-in-section -1.
 */
public abstract class SectionedListAdapter extends BaseAdapter implements SectionedAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract View getSectionItemView(int section, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts the header row, e.g. sections of 2 and 0 items give 3 + 1 = 4
            // positions.
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is exclusive; with sizes 2 and 0, section 0 spans positions 0..2 and section 1
            // spans position 3.
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the end falls back to section 0 instead of failing.
        return 0;
    }

    @Override
    public int getPositionInSection(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // Subtracting 1 for the header makes the header -1 and the first item 0; with
                // sizes 2 and 0, position 2 gives 2 - 0 - 1 = 1.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the end reads as a header.
        return -1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) == -1;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int item = getPositionInSection(position);
        return item == -1 ? getSectionHeaderView(section, convertView, parent)
                : getSectionItemView(section, item, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type ids must lie in 0..getViewTypeCount()-1, which is why there are exactly two.
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // No data object is exposed per row, so callers must map the position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
