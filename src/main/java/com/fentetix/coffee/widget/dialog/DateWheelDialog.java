/*
 * Builds a dialog with three wheels for year, month and day, and keeps the selected indexes in
 * step with what the wheels show. createDialog must run first: it fixes the year range, derives
 * the starting indexes from the given date, fills the wheels and registers the package's
 * listeners. Those listeners write back into yearIndex, monthIndex and dayIndex. When the year or
 * month settles, updateDayCount recomputes the month length and rebuilds the day wheel if that
 * length differs. On confirm, DateConfirmClickListener reads the wheels and passes the date to the
 * callback.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.fentetix.coffee.widget.wheel.adapter.DateWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 带日期加载的滚轮选择对话框
 * 
 */
public class DateWheelDialog extends WheelDialogHelper{
	
	/**
	 * 日期选中回调 
	 */
	DateSelectedCallback callback;
	
	/**
	 * 年滚动
	 */
	WheelView yearWheel;
	
	/**
	 * 月滚动
	 */
	WheelView monthWheel;

	/**
	 * 日滚动
	 */
	WheelView dayWheel;

	/**
	 * 是否年滚动中
	 */
	boolean yearScrolling = false;

	/**
	 * 是否月滚动中
	 */
	boolean monthScrolling = false;

	/**
	 * 是否日滚动中
	 */
	private boolean dayScrolling = false;
	
	/**
	 * 选中年份的索引
	 */
	int yearIndex;

	/**
	 * 选中月份的索引
	 */
	int monthIndex;
	
	/**
	 * 选中某天的索引
	 */
	int dayIndex;

	/**
	 * 当前显示的某月有多少天
	 */
	private int dayCount;
	
	private int endYear;
	
	/**
	 * First year on the year wheel; a year index maps to startYear + index, both here and in the
	 * confirm listener.
	 */
	int startYear;
	
	private DateWheelAdapter yearAdapter;
	
	private DateWheelAdapter monthAdapter;
	
	private DateWheelAdapter dayAdapter;
	
	private Context context;
	private String title;
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	
	/**
	 * The constructor only stores its arguments; no view exists until createDialog is called.
	 */
	public DateWheelDialog(Context context, String title, int currentYear, int currentMonth, int currentDay, DateSelectedCallback callback){
		this.context = context;
		this.title = title;
		this.currentYear = currentYear;
		this.currentMonth = currentMonth;
		this.currentDay = currentDay;
		this.callback = callback;
	}
	
	/**
	 * Returns the number of days in a month, where month is Calendar's zero-based value; for year
	 * 2015 and month 1 it goes from 1 March back one day to 28 February and returns 28.
	 */
	private int getDayCount(int year, int month) {
		// 使用月份下一个月的第一天减一就可以得到当前月份最后一天！
		Calendar calendar = Calendar.getInstance();
		// 设置当前年份
		calendar.set(Calendar.YEAR, year);
		// 设置月
		calendar.set(Calendar.MONTH, month);
		// 设置日为1号
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// 推进1个月减一天！
		calendar.add(Calendar.MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		System.out.println("monthOfYear=" + currentMonth + ", "
						+ new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));

		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Called by the year and month listeners once a selection settles; it rebuilds the day wheel
	 * only when the month length actually changes, so an unchanged length keeps the current wheel.
	 */
	final void updateDayCount(){
		System.out.println("--->year=" + (startYear + yearIndex) + ", month=" + monthIndex);
		int newDayCount = getDayCount(startYear + yearIndex, monthIndex);

		System.out.println("--->currentMonthDayCount=" + dayCount
					+ ", dayCount=" + newDayCount
					+ ", indexFinishDay=" + dayIndex);

		if (dayCount != newDayCount) {
			dayCount = newDayCount;
			// Clamps the day to the new month's last day: moving from 31 January (index 30) to
			// February 2015 (28 days) sets dayIndex to 27.
			if (dayIndex + 1 > dayCount) {
				dayIndex = dayCount - 1;
			}
			setupDateWheel(context, dayWheel, 1, dayCount, dayIndex);
		}
	}
	
	/**
	 * Must be called before the dialog is used, because it creates the wheels that the listeners
	 * and the confirm button read.
	 */
	public CustomDialog createDialog(){
		endYear = 2015;
		// The year range is fixed at 1965 to 2015, 51 entries, whatever date was passed in; for
		// 1990 the year index is 25.
		startYear = endYear - 50;
		yearIndex = currentYear - startYear;
		// currentMonth is taken as a zero-based month, the same value given to Calendar.MONTH in
		// getDayCount.
		monthIndex = currentMonth - 0;
		dayCount = getDayCount(currentYear, currentMonth);
		// A day beyond the month's length is clamped to its last day, so day 31 in a 30-day month
		// gives index 29; otherwise day d gives index d - 1.
		dayIndex = currentDay > dayCount ? dayCount - 1 : currentDay - 1;
		int selectLineHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_date_selectLineHeight);
		int selectLineColor = context.getResources().getColor(R.color.base_bg_color);
		final View dateWheelView = LayoutInflater.from(AppContext.appContext).inflate(R.layout.dialog_date_wheel, null);
		dateWheelView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		yearWheel = (WheelView) dateWheelView.findViewById(R.id.wheelYear);
		monthWheel = (WheelView) dateWheelView.findViewById(R.id.wheelMonth);
		dayWheel =(WheelView)  dateWheelView.findViewById(R.id.wheelDay);
		// All three wheels get the same transparent background, no shadows and the same selection
		// line.
		yearWheel.setWheelBackground(R.drawable.drawable_transparent);
		yearWheel.setDrawShadows(false);
		yearWheel.setSelectLine(selectLineHeight, selectLineColor, 0.7f);
		monthWheel.setWheelBackground(R.drawable.drawable_transparent);
		monthWheel.setDrawShadows(false);
		monthWheel.setSelectLine(selectLineHeight, selectLineColor, 0.7f);
		dayWheel.setWheelBackground(R.drawable.drawable_transparent);
		dayWheel.setDrawShadows(false);
		dayWheel.setSelectLine(selectLineHeight, selectLineColor, 0.7f);
		
		// The month wheel gets the range 1 to 12 with a zero-based index, and the day wheel gets 1
		// to dayCount with dayIndex.
		yearAdapter = setupDateWheel(context, yearWheel, startYear, endYear, yearIndex);
		monthAdapter = setupDateWheel(context, monthWheel, 1, 12, monthIndex);
		dayAdapter = setupDateWheel(context, dayWheel, 1, dayCount, dayIndex);
		
		// Listeners are attached after the wheels are filled. Scroll listeners set the scrolling
		// flags, and change listeners store the new index and, when not scrolling, recompute the
		// day count; the day wheel only records its index.
		yearWheel.addScrollingListener(new YearScrollListener(this));
		yearWheel.addChangingListener(new YearChangeListener(this));
		monthWheel.addScrollingListener(new MonthScrollListener(this));
		monthWheel.addChangingListener(new MonthChangeListener(this));
		dayWheel.addChangingListener(new DayChangeListener(this));
		
		// Cancel gets no listener; confirm uses DateConfirmClickListener, which reports the date
		// through callback.
		CustomDialog customDialog = DialogUtils.showCustomColorDialog(context, 0, title,
				dateWheelView, StringUtils.getString(R.string.btn_cancel), context.getResources().getColorStateList(R.drawable.dialog_button_text_bg_black_selector), null,
				StringUtils.getString(R.string.btn_verify), null, new DateConfirmClickListener(this));
		
		return customDialog;
	}
	
}
