/*
 * On OK, reads the edit box's current text and hands it to the dialog's callback without
 * dismissing the dialog itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class InputOkClickListener implements View.OnClickListener {

	final InputDialog dialog;

	InputOkClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String text = dialog.editText.getText().toString();
		dialog.callback.onConfirm(text);
	}
}
