/*
 * Stores the month wheel's new index in the owning dialog and, unless a month scroll is in
 * progress, recomputes the day count right away.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

/**
 * 
 * 月滚轮滚动改变监听器
 * 
 */
class MonthChangeListener implements WheelChangeListener {

	final DateWheelDialog owner;
	
	MonthChangeListener(DateWheelDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		owner.monthIndex = newIndex;
		// During a scroll, the recount is left to MonthScrollListener.onScrollEnd.
		if (!owner.monthScrolling) {
			System.out.println("--->indexFinishMonth=" + owner.monthIndex);
			owner.updateDayCount();
		}
	}
	
}
