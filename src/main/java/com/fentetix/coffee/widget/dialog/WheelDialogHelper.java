/*
 * Base for wheel dialogs. It builds a text or date adapter sized from dimension resources,
 * installs it on a WheelView, selects an index and returns the adapter.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;

import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.fentetix.coffee.widget.wheel.adapter.ArrayWheelAdapter;
import com.fentetix.coffee.widget.wheel.adapter.DateWheelAdapter;

public class WheelDialogHelper {

    public ArrayWheelAdapter<String> setupTextWheel(Context context, WheelView wv, String[] positionCode, int index){
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, positionCode);
        // getDimensionPixelSize rounds to whole pixels before the value is widened to float,
        // unlike the getDimension call in setupDateWheel.
        float sizetext = context.getResources().getDimensionPixelSize(R.dimen.dialog_city_textSize);
        adapter.setTextSize(sizetext);
        adapter.setTextHeight(context.getResources().getDimensionPixelSize(R.dimen.dialog_city_textHeight));
        wv.setViewAdapter(adapter);
        // Runs after setViewAdapter, so the index applies to the new adapter's items.
        wv.setCurrentItem(index);
        return adapter;
    }

    public DateWheelAdapter setupDateWheel(Context context, WheelView wv, int max, int min, int index){
        // max and min are passed to DateWheelAdapter in that order.
        DateWheelAdapter adapter = new DateWheelAdapter(context, max, min);
        adapter.setTextSize(context.getResources().getDimension(R.dimen.dialog_date_textSize));
        adapter.setTextHeight(context.getResources().getDimensionPixelSize(R.dimen.dialog_date_textHeight));
        wv.setViewAdapter(adapter);
        wv.setCurrentItem(index);
        return adapter;
    }

}
