/*
 * Keeps the current index and indicators of Coffee_BigAlbumsScanActivity in step with the
 * ViewPager page the user lands on. The scroll callbacks do nothing.
 */
package com.fentetix.coffee.activity;

import android.support.v4.view.ViewPager;

class BigAlbumsPageChangeListener implements ViewPager.OnPageChangeListener {

    final Coffee_BigAlbumsScanActivity activity;

    BigAlbumsPageChangeListener(Coffee_BigAlbumsScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored before updateIndicators runs, because that call takes no position of its own.
        activity.currentIndex = position;
        activity.updateIndicators();
    }
}
