package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BlankDialog extends Dialog {

	/**
	 * Subclasses must call this constructor with the context the dialog shows in.
	 */
	protected BlankDialog(Context context) {
		super(context);
	}

}
