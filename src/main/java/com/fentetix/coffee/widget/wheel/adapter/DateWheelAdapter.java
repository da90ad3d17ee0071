/*
 * Builds the numbers first to last, inclusive, as strings and hands them to ArrayWheelAdapter.
 */
package com.fentetix.coffee.widget.wheel.adapter;

import android.content.Context;

/**
 * The numbers from first to last, e.g. years 1965 to 2015 or days 1 to 31.
 */
public class DateWheelAdapter extends ArrayWheelAdapter<String> {

    public DateWheelAdapter(Context context, int first, int last) {
        super(context, numbers(first, last));
    }

    private static String[] numbers(int first, int last) {
        // The count is inclusive, e.g. 1965 to 2015 gives 51 items. last equal to first - 1 gives
        // none, and any smaller last makes the array size negative and throws.
        String[] items = new String[last - first + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(first + i);
        }
        return items;
    }
}
