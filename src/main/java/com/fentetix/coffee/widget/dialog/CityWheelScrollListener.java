/*
 * Shares the hasDefault flag with CityWheelChangeListener. Scrolling start sets it so per-step
 * changes skip refilling, and scrolling end refills the city wheel once.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class CityWheelScrollListener implements WheelScrollListener {

    final CityWheelDialog dialog;

    CityWheelScrollListener(CityWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        dialog.hasDefault = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Uses the index last stored by the change listener; the city wheel resets to item 0.
        String[] cities = dialog.cityData.getCityNames()[dialog.selectedIndex];
        dialog.setupTextWheel(dialog.context, dialog.cityWheel, cities, 0);
    }
}
