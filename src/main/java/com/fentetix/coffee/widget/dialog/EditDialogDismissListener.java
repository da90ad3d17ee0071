/*
 * On dismiss, clears the builder's context and, if a lifecycle listener was set, calls its
 * onDismiss.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class EditDialogDismissListener implements DialogInterface.OnDismissListener {

	final EditDialogBuilder builder;

	EditDialogDismissListener(EditDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		builder.context = null;
		if (builder.listener != null)
			builder.listener.onDismiss();
	}

}
