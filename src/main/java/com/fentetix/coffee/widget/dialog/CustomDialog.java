package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义Dialog<br>
 * 
 */
public class CustomDialog extends Dialog {

	/**
	 * theme is a style resource id passed straight to Dialog; 0 selects the default.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
