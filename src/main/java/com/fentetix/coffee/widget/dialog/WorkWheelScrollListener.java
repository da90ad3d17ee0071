/*
 * Sets dismissOnSelect at scroll start so WorkWheelChangeListener stops refilling on each step,
 * then refills the city wheel once at scroll end from the position names for the stored
 * provinceIndex.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class WorkWheelScrollListener implements WheelScrollListener {

    final WorkWheelDialog dialog;

    WorkWheelScrollListener(WorkWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        dialog.dismissOnSelect = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        String[] cities = dialog.cityData.getPositionNames()[dialog.provinceIndex];
        dialog.setupTextWheel(dialog.context, dialog.cityWheel, cities, 0);
    }
}
