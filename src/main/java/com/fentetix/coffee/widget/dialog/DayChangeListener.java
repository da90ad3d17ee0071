/*
 * Keeps the owning dialog's dayIndex equal to the day wheel's selection, so updateDayCount clamps
 * the real current day when the month length changes.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

/**
 * 
 * 日滚动改变监听器
 * 
 */
class DayChangeListener implements WheelChangeListener {

	final DateWheelDialog owner;
	
	DayChangeListener(DateWheelDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
		owner.dayIndex = newIndex;
	}
	
}
