/*
 * Records on HeightWheelDialog that the user has started scrolling the wheel; the end of a scroll
 * does nothing.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class HeightWheelScrollListener implements WheelScrollListener {

    final HeightWheelDialog dialog;

    HeightWheelScrollListener(HeightWheelDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
        // Stays true once set; nothing here resets it.
        dialog.scrolled = true;
    }

    @Override
    public void onScrollEnd(WheelView wheel) {

    }
}
