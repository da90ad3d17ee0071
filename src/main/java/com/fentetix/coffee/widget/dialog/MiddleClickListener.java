/*
 * Calls the builder's middleListener with BUTTON_NEUTRAL, the same code the extra button uses,
 * then always dismisses the dialog if it is showing.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class MiddleClickListener implements OnClickListener {

	final DialogBuilder builder;
	
	final CustomDialog dialog;

	MiddleClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.middleListener != null) {
			builder.middleListener.onClick(dialog, Dialog.BUTTON_NEUTRAL);
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
