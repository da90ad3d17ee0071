/*
 * Bridges an edit dialog's buttons to ReportHelper: cancel dismisses its dialog, and confirm calls
 * sendReport without the typed content.
 */
package com.fentetix.coffee.helper;

import com.fentetix.coffee.widget.dialog.EditDialogListener;

class DialogActionListener implements EditDialogListener {
	
	final ReportHelper host;
	
	DialogActionListener(ReportHelper h) {
		host = h;
	}

	@Override
	public void onCancel() {
		host.dialog.dismiss();
	}

	@Override
	public void onConfirm(String content) {
		host.sendReport();
	}

}
