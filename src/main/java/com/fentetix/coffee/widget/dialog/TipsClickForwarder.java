/*
 * Passes taps on the tips popup's content view to the listener given to TipsPopupWindow.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class TipsClickForwarder implements View.OnClickListener {

	final TipsPopupWindow popup;

	TipsClickForwarder(TipsPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.clickListener.onClick(v);
	}

}
