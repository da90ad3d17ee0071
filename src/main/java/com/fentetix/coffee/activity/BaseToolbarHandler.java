package com.fentetix.coffee.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class BaseToolbarHandler extends Handler {

	final BaseToolbarActivity activity;

	BaseToolbarHandler(BaseToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// show the soft keyboard for the focused view
			case 3:
				// Any failure, such as no focused view, is swallowed.
				try {
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(activity.getCurrentFocus(), 0);
				} catch (Exception e) {
				}
				break;
			default:
				break;
		}
	}
}
