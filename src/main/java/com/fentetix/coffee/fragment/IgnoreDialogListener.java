/*
 * Dialog button handler that holds the discover fragment, but its click does nothing, so this
 * button triggers no action on the fragment.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {

	final Coffee_UserProfileDiscoverFragment discoverFragment;

	IgnoreDialogListener(Coffee_UserProfileDiscoverFragment discoverFragment) {
		this.discoverFragment = discoverFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
