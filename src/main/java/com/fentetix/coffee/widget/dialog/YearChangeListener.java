/*
 * Stores the year wheel's new index in the owning dialog and, unless a year scroll is in progress,
 * recomputes the day count at once.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

/**
 * 年滚轮滚动改变监听器
 * 
 */
class YearChangeListener implements WheelChangeListener {

	final DateWheelDialog owner;
	
	YearChangeListener(DateWheelDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		owner.yearIndex = newIndex;
		// While scrolling, the recount is left to YearScrollListener.onScrollEnd.
		if (!owner.yearScrolling) {
			System.out.println("--->indexFinishYear=" + owner.yearIndex);
			owner.updateDayCount();
		}
	}
	
	
}
