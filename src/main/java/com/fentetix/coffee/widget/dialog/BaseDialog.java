package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	/**
	 * Subclasses must call this constructor with the context the dialog shows in.
	 */
	protected BaseDialog(Context context) {
		super(context);
	}

}
