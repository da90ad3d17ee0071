/*
 * Dialog button handler that sends a like through the discover fragment and then closes the
 * dialog.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	ActionDialogListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		discoverFragment.sendLike();
		dialog.dismiss();
	}

}
