/*
 * Forwards a tap on the cancel button to the builder's EditDialogListener.onCancel; it does not
 * dismiss the dialog itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class EditDialogCancelClickListener implements View.OnClickListener {

	final EditDialogBuilder builder;

	EditDialogCancelClickListener(EditDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.callback.onCancel();
	}
}
