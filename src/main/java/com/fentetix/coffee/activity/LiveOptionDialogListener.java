package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.FilterListener;

/**
 * The items map to fixed codes passed to hasEnoughCoffee: items 1 to 4 send 0, 16, 1 and 18. The
 * codes are not in item order.
 */
class LiveOptionDialogListener implements FilterListener {
	final Coffee_LiveActivity activity;
	
	LiveOptionDialogListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFilterItem1Selected() {
		this.activity.hasEnoughCoffee(0);
	}

	@Override
	public void onFilterItem2Selected() {
		this.activity.hasEnoughCoffee(16);
	}

	@Override
	public void onFilterItem3Selected() {
		this.activity.hasEnoughCoffee(1);
	}

	@Override
	public void onFilterItem4Selected() {
		this.activity.hasEnoughCoffee(18);
	}

}
