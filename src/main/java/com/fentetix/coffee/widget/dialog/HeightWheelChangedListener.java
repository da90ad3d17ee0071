/*
 * Keeps HeightWheelDialog.selectedHeight equal to the wheel's current index as the wheel changes,
 * so the confirm listener reads the latest choice.
 */
package com.fentetix.coffee.widget.dialog;

import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelView;

class HeightWheelChangedListener implements WheelChangeListener{

    final HeightWheelDialog dialog;

    HeightWheelChangedListener(HeightWheelDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the new index is stored.
        dialog.selectedHeight = newValue;
    }
}
