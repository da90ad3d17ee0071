/*
 * Page change listener for the flowers pager that restyles the receive tab title when a page is
 * selected.
 */
package com.fentetix.coffee.activity;

import android.support.v4.view.ViewPager;

import com.fentetix.coffee.R;

class MyFlowersPageChangeListener implements ViewPager.OnPageChangeListener {

    final Coffee_MyFlowersActivity activity;


    MyFlowersPageChangeListener(Coffee_MyFlowersActivity activity) {
        this.activity = activity;
    }


    /**
     * Scroll state and scroll progress are ignored. Only a completed selection has an effect.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Do nothing
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Do nothing
    }


    @Override
    public void onPageSelected(int position) {
        // The same color selector is applied to receiveTabTitle on every selection, whatever the
        // position.
        activity.receiveTabTitle.setTextColor(activity.getResources().getColorStateList(R.color.send_flowers_color_selector));
    }

}
