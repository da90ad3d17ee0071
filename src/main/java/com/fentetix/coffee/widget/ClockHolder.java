/*
 * Pairs a CustomClockView with six mutable String fields named for clock parts; nothing here fills
 * them.
 */
package com.fentetix.coffee.widget;

class ClockHolder {
	final CustomClockView clockView;

	String hourText;
	String minuteText;
	String secondText;
	String dateText;
	String weekText;
	String amPmText;

	ClockHolder(CustomClockView view) {
		this.clockView = view;
	}
}
