/*
 * Each tab has its own listener holding its index. A click selects that tab on the widget and
 * notifies the widget's listener, unless buttonsEnabled is false.
 */
package com.fentetix.coffee.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	int index = 0;
	
	final HorizontalIndicatorTopTabWidget widget;
	
	TabClickListener(HorizontalIndicatorTopTabWidget external, int index) {
		this.widget = external;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		if (!widget.buttonsEnabled)
	           return;
		widget.setSelection(index);
		
		if (widget.listener != null) {
			widget.listener.onItemSelected(index, v);
        }
	}
}
