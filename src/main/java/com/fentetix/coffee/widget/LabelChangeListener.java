/*
 * Receives label item changes and selection-limit changes with a label count.
 */
package com.fentetix.coffee.widget;

import com.fentetix.coffee.task.bean.LabelItem;

public interface LabelChangeListener {
	void onItemChanged(LabelItem item);
	void onLimitReached(boolean hasReachLimit, int labelSize);
}
