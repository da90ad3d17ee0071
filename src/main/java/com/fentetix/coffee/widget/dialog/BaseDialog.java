package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;

public class BaseDialog extends Dialog {

	/**
	 * Passes a null context to Dialog, and subclasses must call this constructor.
	 */
	protected BaseDialog() {
		super(null);
	}

}
