/*
 * One-time measuring hook for the coffee bean toolbar. It stores the toolbar height in the
 * activity's tabPosition on the first pre-draw after layout, then unregisters itself on the next
 * pass.
 */
package com.fentetix.coffee.activity;

import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;

class MyCoffeeBeanPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final Coffee_MyCoffeeBeanActivity activity;
    final Toolbar toolbar;


    MyCoffeeBeanPreDrawListener(Coffee_MyCoffeeBeanActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }


    @Override
    public boolean onPreDraw() {
        // While tabPosition is still 0, the height is recorded. If the toolbar measures 0, the
        // listener keeps retrying on later frames.
        if (activity.tabPosition == 0) {
            activity.tabPosition = toolbar.getHeight();
        } else {
            // Removal happens one pass after the height is captured, and it uses the toolbar's own
            // observer.
            toolbar.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets every frame draw, including the one that records the height.
        return true;
    }

}
