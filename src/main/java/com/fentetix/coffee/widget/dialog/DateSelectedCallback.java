/*
 * Receives a confirmed date: the full year, the month wheel's zero-based index, and the day of
 * month counted from 1.
 */
package com.fentetix.coffee.widget.dialog;

/**
 * 日期选中回调接口
 * 
 */
public interface DateSelectedCallback {
	
	public void onDateSelected(int year, int month, int day);
	
}
