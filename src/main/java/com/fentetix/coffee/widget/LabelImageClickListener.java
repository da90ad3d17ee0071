/*
 * Toggles a label in a LabeImageView on click by flipping the clicked view's selected state, the
 * item's status and the shared selectedCount, then notifies selectListener. Unlike the text
 * variants, it checks no selection limit.
 */
package com.fentetix.coffee.widget;

import android.view.View;

import com.fentetix.coffee.task.bean.LabelItem;

class LabelImageClickListener implements View.OnClickListener {
	final LabeImageView view;
	
	LabelImageClickListener(LabeImageView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold an Integer index into labels.
		int index = (Integer) v.getTag();
		LabelItem item = view.labels.get(index);
		// 已选中则取消选中
		if (view.isSelectedStatus(item.getStatus())) {
			v.setSelected(false);
			item.setStatus(0);
			view.selectedCount--;
		} else {
			item.setStatus(1);
			v.setSelected(true);
			view.selectedCount++;
		}

		if (view.selectListener != null) {
			view.selectListener.onItemSelected(item);
		}
	}
}
