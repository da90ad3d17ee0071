/*
 * When the dialog is cancelled, drops the builder's context reference and notifies the optional
 * lifecycle listener.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class EditDialogCancelListener implements DialogInterface.OnCancelListener {

	final EditDialogBuilder builder;

	EditDialogCancelListener(EditDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		builder.context = null;
		if (builder.listener != null)
			builder.listener.onCancel();
	}

}
