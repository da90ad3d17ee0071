package com.fentetix.coffee.widget.dialog;

/**
 * SHOW_ANY adds the 不限 entry to the province wheel; NONE does not.
 */
public enum CityWheelDialog$CityDialogStyle {
	NONE, SHOW_ANY
}
