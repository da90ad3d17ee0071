/*
 * Receives a selected label item and selection-limit changes with a label count.
 */
package com.fentetix.coffee.widget;

import com.fentetix.coffee.task.bean.LabelItem;

public interface LabelSelectListener {
	void onItemSelected(LabelItem item);

	void onLimitChanged(boolean hasReachLimit, int labelSize);
}
