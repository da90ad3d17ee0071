/*
 * Turns list clicks into section or row callbacks using a SectionedListAdapter. The list's adapter
 * is unwrapped first when it is exactly a HeaderViewListAdapter. Any other adapter type fails the
 * cast.
 */
package com.fentetix.coffee.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.fentetix.coffee.widget.adapter.SectionedListAdapter;

public abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {
	public abstract void onSectionItemClick(AdapterView<?> parent, View view, int section, int position, long id);
	public abstract void onRowItemClick(AdapterView<?> parent, View view, int position, long id);
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		SectionedListAdapter adapter;
		// Exact class equality is used, so subclasses of HeaderViewListAdapter are cast directly
		// and not unwrapped.
		if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
			HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter) parent.getAdapter();
			adapter = (SectionedListAdapter) wrapperAdapter.getWrappedAdapter();
		} else {
			adapter = (SectionedListAdapter) parent.getAdapter();			
		}

		int section = adapter.getSectionForPosition(position);
		int item = adapter.getPositionInSection(position);

		// For -1, the section index is passed to onRowItemClick as its position. Otherwise the
		// section and the index within it go to onSectionItemClick.
		if (item == -1) { //-1表示非分组项目
            onRowItemClick(parent, view, section, id);
        } else {
            onSectionItemClick(parent, view, section, item, id);
        }
	}
}
