/*
 * Keeps RecommendMainFragment in step with the pager. On each page selection it records the index
 * in currentPage, logs an analytics event for the history tab and tells the today fragment, if it
 * exists, whether it is now the visible tab. Scroll callbacks are ignored.
 */
package com.fentetix.coffee.fragment;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

class PagePositionListener implements ViewPager.OnPageChangeListener {

    final RecommendMainFragment fragment;

    PagePositionListener(RecommendMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        fragment.currentPage = i;

        if (i == RecommendMainFragment.TAB_EVER) {
            MobclickAgent.onEvent(fragment.getBaseActivity(), "click_main_activity_tab_recommend_history_count");
        }

        if (fragment.todayFragment != null) {
            fragment.todayFragment.setUserVisible(i == RecommendMainFragment.TAB_TODAY);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
