/*
 * Tracks the selected page of the coffee bean pager. The index is stored in the activity's
 * pageOffset, which the offset listener reads, and the fragment for that page is looked up.
 */
package com.fentetix.coffee.activity;

import android.support.v4.view.ViewPager;

import com.fentetix.coffee.fragment.CoffeeBeanFragment;
import com.fentetix.coffee.fragment.CoffeeHistoryFragment;

class MyCoffeeBeanPageChangeListener implements ViewPager.OnPageChangeListener {

    final Coffee_MyCoffeeBeanActivity activity;
    final MyCoffeeBeanPagerAdapter adapter;


    MyCoffeeBeanPageChangeListener(Coffee_MyCoffeeBeanActivity activity, MyCoffeeBeanPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }


    /**
     * Scroll state and scroll progress are ignored. Only a completed selection updates any state.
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
        // pageOffset is set before the lookup, so both this switch and later app bar callbacks see
        // the new page.
        activity.pageOffset = position;
        switch (activity.pageOffset) {
        case 0:
            // Page 0 must be a CoffeeBeanFragment and page 1 a CoffeeHistoryFragment, or the casts
            // throw ClassCastException. Any other index skips the lookup.
            CoffeeBeanFragment beanFragment = (CoffeeBeanFragment) adapter.getItem(activity.pageOffset);
            break;
        case 1:
            CoffeeHistoryFragment liveFragment = (CoffeeHistoryFragment) adapter.getItem(activity.pageOffset);
            break;
        default:
            break;
        }
    }

}
