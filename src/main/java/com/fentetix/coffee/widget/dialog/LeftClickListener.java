/*
 * Runs the builder's leftListener with BUTTON_POSITIVE when the left button is clicked, then
 * dismisses the dialog only if it is showing and leftDismiss is true.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

class LeftClickListener implements OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;

	LeftClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.leftListener != null) {
			builder.leftListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		if (dialog.isShowing() && builder.leftDismiss) {
			dialog.dismiss();
		}
	}
}
