/*
 * Sets the shared enabled flag when scrolling starts, so updates on each change stop, and
 * refreshes the second wheel once scrolling finishes.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class DoubleWheelScrollListener implements WheelScrollListener {

    final DoubleWheelDialog dialog;

    DoubleWheelScrollListener(DoubleWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Read by DoubleWheelChangeListener.
        dialog.enabled = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        dialog.updateSecondWheel(dialog.secondWheel, null);
    }
}
