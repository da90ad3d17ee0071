/*
 * Stores the first wheel's new index on the shared WorkWheelDialog. Until dismissOnSelect is set,
 * it refills the city wheel at item 0 with the position names for that index.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class WorkWheelChangeListener implements WheelChangeListener {

    final WorkWheelDialog dialog;

    WorkWheelChangeListener(WorkWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.provinceIndex = newValue;
        if (!dialog.dismissOnSelect) {
            String[] cities = dialog.cityData.getPositionNames()[dialog.provinceIndex];
            dialog.setupTextWheel(dialog.context, dialog.cityWheel, cities, 0);
        }
    }
}
