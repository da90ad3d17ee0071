/*
 * Turns each of the four report choices into a sendReport call. Items 1 to 4 send the fixed codes
 * 8 to 11, and the reason text is passed through unchanged.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ReportListener;

class ShareTargetListener implements ReportListener {
	final LiveRoomBaseActivity activity;
	
	ShareTargetListener(LiveRoomBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReportItem1(String reason) {
		this.activity.sendReport("8", reason);
	}

	@Override
	public void onReportItem2(String reason) {
		this.activity.sendReport("9", reason);
	}

	@Override
	public void onReportItem3(String reason) {
		this.activity.sendReport("10", reason);
	}

	@Override
	public void onReportItem4(String reason) {
		this.activity.sendReport("11", reason);
	}
}
