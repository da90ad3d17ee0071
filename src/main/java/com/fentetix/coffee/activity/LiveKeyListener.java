/*
 * Forwards dialog key events to the live room activity's onDialogKey and returns its result, which
 * tells the dialog whether the key was consumed.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LiveKeyListener implements DialogInterface.OnKeyListener {
	final LiveRoomBaseActivity activity;
	
	LiveKeyListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
								
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return this.activity.onDialogKey(dialog, keyCode, event);
	}

}
