/*
 * Receives the label item whose view was clicked.
 */
package com.fentetix.coffee.widget;

import com.fentetix.coffee.task.bean.LabelItem;

public interface LabelItemListener {
	void onItemClicked(LabelItem item);
}
