/*
 * On OK taps, reads the edit box's current text and passes it to the builder's callback, without
 * dismissing the dialog itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class EditDialogOkListener implements View.OnClickListener {

	final EditDialogBuilder builder;

	EditDialogOkListener(EditDialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		String text = builder.editText.getText().toString();
		builder.callback.onConfirm(text);
	}
}
