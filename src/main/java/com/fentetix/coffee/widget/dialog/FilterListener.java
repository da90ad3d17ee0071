/*
 * Callbacks FilterDialog fires, one per filter row, before moving its highlight.
 */
package com.fentetix.coffee.widget.dialog;

public interface FilterListener {
	
	void onFilterItem1Selected();
	void onFilterItem2Selected();
	void onFilterItem3Selected();
	void onFilterItem4Selected();
}
