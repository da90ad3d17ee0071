/*
 * Reports the chosen date to the owner's callback when the date dialog's confirm button is
 * pressed.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

/**
 * 
 * 日期对话框确定监听器
 * 
 */
class DateConfirmClickListener implements DialogInterface.OnClickListener {

	final DateWheelDialog owner;
	
	DateConfirmClickListener(DateWheelDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The year is startYear plus the wheel index, the month stays the zero-based wheel index,
		// and day index 0 becomes day 1; for example, indexes 25, 0, 14 give 1990, 0, 15.
		owner.callback.onDateSelected(owner.startYear + owner.yearWheel.getCurrentItem(), owner.monthWheel.getCurrentItem(), owner.dayWheel.getCurrentItem() + 1);
	}
	
}
