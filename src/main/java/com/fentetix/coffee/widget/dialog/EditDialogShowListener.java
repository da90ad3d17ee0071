/*
 * Calls the optional lifecycle listener's onShow when the dialog appears; with no listener set,
 * showing does nothing more.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class EditDialogShowListener implements DialogInterface.OnShowListener {

	final EditDialogBuilder builder;

	EditDialogShowListener(EditDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if (builder.listener != null)
			builder.listener.onShow();
	}

}
