/*
 * Toggles a label in a LabeTextView on click. It swaps the TextView's background and text color,
 * sets the item's status to 1 or 0, keeps selectedCount in step and reports the item to
 * selectChangeListener.
 */
package com.fentetix.coffee.widget;

import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.LabelItem;

class LabelTextClickListener implements View.OnClickListener {
	final LabeTextView view;
	
	LabelTextClickListener(LabeTextView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		// The index is stored under R.id.tag_index and must be an Integer within labels.
		int index = (Integer)(v.getTag(R.id.tag_index));
		LabelItem item = view.labels.get(index);
		
		// 已选中则取消选中
		if (view.isSelectedStatus(item.getStatus())) {
			tv.setBackgroundResource(view.unselectedBackgroundRes);
			tv.setTextColor(view.unselectedTextColor);
			item.setStatus(0);
			view.selectedCount--;
			// The count has just gone down, so the over-limit state is cleared after each
			// deselect.
			view.setListenerIsMoreThanLimit(false);
			
		} else {
			// A selection over the limit returns early: nothing changes and no listener call is
			// made.
			boolean isBeyLimit = view.checkSelectLimit();
			if (isBeyLimit) {
				return;
			}
			tv.setBackgroundResource(view.selectedBackgroundRes);
			tv.setTextColor(view.selectedTextColor);
			item.setStatus(1);
			view.selectedCount++;
		}
		
		// Both branches reach this point, so a select and a deselect are reported alike.
		if (view.selectChangeListener != null) {
    		view.selectChangeListener.onItemSelected(item);
    	}
		
		
	}
}
