/*
 * Forwards cancel-button taps to the InputDialog's callback without dismissing the dialog itself.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;

class InputCancelClickListener implements View.OnClickListener {

	final InputDialog dialog;

	InputCancelClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.callback.onCancel();
	}
}
