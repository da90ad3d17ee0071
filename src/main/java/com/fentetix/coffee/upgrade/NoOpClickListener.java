/*
 * Dialog button handler with an empty body, for a button that needs a listener but takes no
 * action.
 */
package com.fentetix.coffee.upgrade;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
