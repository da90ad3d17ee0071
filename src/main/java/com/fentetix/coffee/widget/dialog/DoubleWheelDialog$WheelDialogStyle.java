package com.fentetix.coffee.widget.dialog;

/**
 * Selects how updateSecondWheel cuts the second list from the first wheel's index.
 */
public enum DoubleWheelDialog$WheelDialogStyle {
	STYLE_LOWER, STYLE_LOWER_BOUNDARY, STYLE_LOWER_ANY, STYLE_LOWER_BOUNDARY_ANY, STYLE_NONE
}
