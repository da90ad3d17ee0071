/*
 * Holds the items and two pixel sizes that WheelView reads: textSize for painting and textHeight
 * for each row's height and for measuring the wheel.
 */
package com.fentetix.coffee.widget.wheel.adapter;

import android.content.Context;
import android.util.TypedValue;

/**
 * Items of a WheelView, shown by their toString(), with the text size and row height in pixels.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;
    private float textSize;
    private int textHeight;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        // Rows default to twice the 18 sp text, e.g. 36 px text and 72 px rows at a scale of 2. A
        // later setTextSize leaves the row height unchanged.
        textHeight = (int) (textSize * 2);
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        // String.valueOf shows a null item as "null".
        return String.valueOf(items[index]);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }
}
