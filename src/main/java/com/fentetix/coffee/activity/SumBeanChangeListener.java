/*
 * Forwards each change in the summed bean count to the live activity's sendFlowerCount.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.ISumBeanChangeListener;

class SumBeanChangeListener implements ISumBeanChangeListener {
	final Coffee_LiveActivity activity;
	
	SumBeanChangeListener(Coffee_LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void change(int sumBean) {
		this.activity.sendFlowerCount(sumBean);
	}

}
