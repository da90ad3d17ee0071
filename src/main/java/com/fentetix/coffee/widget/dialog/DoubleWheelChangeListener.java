/*
 * Refreshes the second wheel on each first-wheel change until scrolling has started. After that,
 * DoubleWheelScrollListener refreshes it at scroll end.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class DoubleWheelChangeListener implements WheelChangeListener {

    final DoubleWheelDialog dialog;

    DoubleWheelChangeListener(DoubleWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!dialog.enabled)
            dialog.updateSecondWheel(dialog.secondWheel, null);
    }
}
