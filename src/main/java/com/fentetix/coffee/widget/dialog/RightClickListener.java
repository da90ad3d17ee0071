/*
 * Runs the builder's rightListener with BUTTON_NEGATIVE when the right button is clicked, then
 * dismisses the dialog only if it is showing and rightDismiss is true.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

class RightClickListener implements OnClickListener {
	final DialogBuilder builder;
	final CustomDialog dialog;

	RightClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.rightListener != null) {
			builder.rightListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		if (dialog.isShowing() && builder.rightDismiss) {
			dialog.dismiss();
		}
	}
}
