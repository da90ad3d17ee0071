/*
 * Dialog button handler that opens the owner fragment's mail content for the order code it was
 * built with, then dismisses the dialog.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

class FinderConfirmClickListener implements DialogInterface.OnClickListener {
	FinderConfirmClickListener(Coffee_FinderFragment owner, String orderCode) {
		this.owner = owner;
		this.orderCode = orderCode;
	}

	final Coffee_FinderFragment owner;
	final String orderCode;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.openMailContent(orderCode);
		dialog.dismiss();
	}

}
