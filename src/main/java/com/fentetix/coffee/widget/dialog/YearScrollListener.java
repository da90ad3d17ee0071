/*
 * Marks the year wheel as scrolling when a scroll starts and recomputes the day count when it
 * ends, using the yearIndex already stored by YearChangeListener.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;

/**
 * 年滚轮滚动监听器
 * 
 */
class YearScrollListener implements WheelScrollListener {

	final DateWheelDialog owner;
	
	YearScrollListener(DateWheelDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onScrollStart(WheelView wheel) {
		owner.yearScrolling = true;
	}

	@Override
	public void onScrollEnd(WheelView wheel) {
		owner.updateDayCount();
		System.out.println("--->indexFinishYear=" + owner.yearIndex);
	}
	
}
