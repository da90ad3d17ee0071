/*
 * Receives the label text of whichever of four report rows was tapped.
 */
package com.fentetix.coffee.widget.dialog;

public interface ReportListener {
	
	void onReportItem1(String content);
	void onReportItem2(String content);
	void onReportItem3(String content);
	void onReportItem4(String content);
}
