/*
 * Keeps the city wheel in step with the province wheel, and stores each new province index on the
 * shared CityWheelDialog.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class CityWheelChangeListener implements WheelChangeListener {

    final CityWheelDialog dialog;

    CityWheelChangeListener(CityWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedIndex = newValue;
        // After scrolling starts, CityWheelScrollListener refills the city wheel at scroll end
        // instead. Before that, each change reloads the city wheel at item 0.
        if (!dialog.hasDefault) {
            String[] cities = dialog.cityData.getCityNames()[dialog.selectedIndex];
            dialog.setupTextWheel(dialog.context, dialog.cityWheel, cities, 0);
        }
    }
}
