/*
 * Optional hooks the builder's dialog calls on show, dismiss and cancel.
 */
package com.fentetix.coffee.widget.dialog;

public interface EditDialogLifecycleListener {
	public void onShow();

	public void onDismiss();

	public void onCancel();
}
