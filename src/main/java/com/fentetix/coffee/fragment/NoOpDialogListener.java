/*
 * Dialog button handler that keeps a discover fragment reference but takes no action when its
 * button is clicked.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	NoOpDialogListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
