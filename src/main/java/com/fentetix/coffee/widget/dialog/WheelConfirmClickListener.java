/*
 * On confirm, looks up the item shown on each of the two wheels of its DoubleWheelDialog by
 * current index and passes both to the callback; with no callback it does nothing.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

/**
 * 滚轮的确定按钮监听器
 *
 */
class WheelConfirmClickListener implements DialogInterface.OnClickListener {

	final DoubleWheelDialog dialog;
	
	WheelConfirmClickListener(DoubleWheelDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.dialog.callback != null) {
			this.dialog.callback.onSelected(this.dialog.firstItems[this.dialog.firstWheel.getCurrentItem()], this.dialog.secondItems[this.dialog.secondWheel.getCurrentItem()]);
		}
	}
	
}
