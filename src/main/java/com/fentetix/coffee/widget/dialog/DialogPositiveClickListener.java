/*
 * Turns a button's View click into the DialogInterface-style positive callback stored on the
 * DialogBuilder, passing the dialog and BUTTON_POSITIVE, then closes the dialog.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

class DialogPositiveClickListener implements OnClickListener {

	/**
	 * Read at click time, so a positiveListener set on the builder after this object is made is
	 * still used.
	 */
	final DialogBuilder builder;
	
	/**
	 * Passed to the callback and closed afterwards.
	 */
	final CustomDialog dialog;

	DialogPositiveClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * Calls the builder's positive listener first, then dismisses only if the callback has not
	 * already closed the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
