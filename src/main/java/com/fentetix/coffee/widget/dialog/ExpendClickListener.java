/*
 * Handles the extra button that DialogBuilder creates when expendText is set: it calls the
 * builder's expendListener with BUTTON_NEUTRAL, then always dismisses the dialog if it is still
 * showing.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

class ExpendClickListener implements OnClickListener {

	final DialogBuilder builder;
	
	final CustomDialog dialog;

	ExpendClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.expendListener != null) {
			builder.expendListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
