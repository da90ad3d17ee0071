package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.FilterListener;

/**
 * The items map to fixed codes passed to setFilterType: items 1 to 4 send 0, 16, 1 and 18. The
 * codes are not in item order.
 */
class LiveOptionDialogListener implements FilterListener {
	final Coffee_LiveActivity activity;
	
	LiveOptionDialogListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFilterItem1Selected() {
		this.activity.setFilterType(0);
	}

	@Override
	public void onFilterItem2Selected() {
		this.activity.setFilterType(16);
	}

	@Override
	public void onFilterItem3Selected() {
		this.activity.setFilterType(1);
	}

	@Override
	public void onFilterItem4Selected() {
		this.activity.setFilterType(18);
	}

}
