/*
 * Receives the typed text on OK, or a cancel-button tap.
 */
package com.fentetix.coffee.widget.dialog;

public interface EditDialogListener {
	public void onConfirm(String text);

	public void onCancel();
}
