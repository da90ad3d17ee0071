/*
 * Dialog button handler that opens the discover fragment's mail content and then dismisses the
 * dialog.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	ResetDialogListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		discoverFragment.openMailContent();
		dialog.dismiss();
	}

}
