/*
 * Marks the month wheel as scrolling when a scroll starts and recomputes the day count when it
 * ends, using the monthIndex already stored by MonthChangeListener.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;

/**
 * 月滚轮滚动监听器
 * 
 */
class MonthScrollListener implements WheelScrollListener {

	final DateWheelDialog owner;
	
	MonthScrollListener(DateWheelDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onScrollStart(WheelView wheel) {
		owner.monthScrolling = true;
	}

	@Override
	public void onScrollEnd(WheelView wheel) {
		owner.updateDayCount();
		System.out.println("--->indexFinishMonth=" + owner.monthIndex);
	}
	
}
