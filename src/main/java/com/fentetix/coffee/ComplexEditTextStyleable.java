/*
 * Supplies the attribute id table that ComplexEditText indexes when it reads values from its
 * layout; the class is only a holder and cannot be created.
 */
package com.fentetix.coffee;

/**
 * The attributes ComplexEditText reads from its layout, by index: 0 topTextStyle, 1 topTextColor,
 * 2 topTextSize, 3 bottomLeftTextSize, 4 bottomLeftTextColor, 5 bottomRightTextSize,
 * 6 bottomRightTextColor, 7 hintColor, 8 editTextColor, 9 inputType, 10 bottomLeftTextEnabled,
 * 11 bottomRightTextEnabled, 12 hint, 13 topText, 14 bottomLeftText, 15 bottomRightText,
 * 16 maxLength, 17 iconWidth, 18 iconHeight, 19 editTextSize, 20 cursorColorEnabled,
 * 21 inputLineVisible. The app declares no such attributes, so every entry is 0 (no attribute)
 * and ComplexEditText takes its defaults for all of them.
 */
public final class ComplexEditTextStyleable {

    /**
     * Java fills a new int array with zeros, so all 22 slots start at 0. The length must stay one
     * above the highest index listed above.
     */
    public static final int[] ComplexEditText = new int[22];

    private ComplexEditTextStyleable() {
    }
}
