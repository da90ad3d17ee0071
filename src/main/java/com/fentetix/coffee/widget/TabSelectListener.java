package com.fentetix.coffee.widget;

/**
 * Receives a tab index and whether it can be selected.
 */
public interface TabSelectListener {
	void onSelectionChanged(boolean canSelect, int tabIndex);
}
