package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;

public class BlankDialog extends Dialog {

	/**
	 * Passes a null context to Dialog, and subclasses must call this constructor.
	 */
	protected BlankDialog() {
		super(null);
	}

}
