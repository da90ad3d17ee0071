/*
 * Listens for vertical offset changes of the app bar on the coffee bean screen. It looks up the
 * fragment for the current page index and records the latest offset on the activity.
 */
package com.fentetix.coffee.activity;

import android.support.design.widget.AppBarLayout;

import com.fentetix.coffee.fragment.CoffeeBeanFragment;
import com.fentetix.coffee.fragment.CoffeeHistoryFragment;

class MyCoffeeBeanOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    final Coffee_MyCoffeeBeanActivity activity;
    final MyCoffeeBeanPagerAdapter adapter;


    MyCoffeeBeanOffsetChangedListener(Coffee_MyCoffeeBeanActivity activity, MyCoffeeBeanPagerAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        switch (activity.pageOffset) {
        case 0:
            // The casts depend on the adapter holding a CoffeeBeanFragment at index 0 and a
            // CoffeeHistoryFragment at index 1.
            CoffeeBeanFragment beanFragment = (CoffeeBeanFragment) adapter.getItem(activity.pageOffset);
            break;
        case 1:
            CoffeeHistoryFragment liveFragment = (CoffeeHistoryFragment) adapter.getItem(activity.pageOffset);
            break;
        default:
            break;
        }
        // The offset is written on every callback, so beanCount always holds the most recent
        // value.
        activity.beanCount = verticalOffset;
    }

}
