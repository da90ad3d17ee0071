/*
 * Moves the point indicator of Coffee_GuidePageActivity to the selected page. Only selection is
 * handled, and the scroll callbacks keep the empty SimpleOnPageChangeListener versions.
 */
package com.fentetix.coffee.activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final Coffee_GuidePageActivity activity;

    GuidePageChangeListener(Coffee_GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePointIndicator(position);
    }
}
