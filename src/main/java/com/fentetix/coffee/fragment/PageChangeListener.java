/*
 * Keeps MailMainFragment.currentPage in step with the selected pager page. It logs a statistic
 * event when page 1 is entered, then has the host run the refresh callback for that page.
 */
package com.fentetix.coffee.fragment;

import android.support.v4.view.ViewPager;

import com.fentetix.coffee.statistic.StatisticHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MailMainFragment host;

    PageChangeListener(MailMainFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        // This must be set before dispatchPageCallback, which switches on currentPage to pick the
        // callback.
        host.currentPage = position;
        if (host.currentPage == 1) {
            StatisticHelper.enqueueUpload(host.getBaseActivity(), "coffee_FriendlistEnter");
        }
        host.dispatchPageCallback();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
