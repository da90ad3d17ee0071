/*
 * Routes outside requests to its two tab fragments. PagePositionListener writes the selected tab
 * back into currentPage. selectPage moves the pager, while the chat and clock calls reach
 * todayFragment only when it exists. release releases both cached child fragments and clears the
 * references.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.StringUtils;

/**
 * Hosts two tabs, TAB_TODAY and TAB_EVER, in a ViewPager. The child fragments are created lazily
 * by RecommendPagerAdapter and cached in todayFragment and everFragment.
 */
public class RecommendMainFragment extends BaseFragment {

    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the selected tab, TAB_TODAY or TAB_EVER. It is reset to TAB_TODAY whenever the view
     * is created.
     */
    int currentPage;
    RecommendFragment todayFragment;
    RecommendHistoryFragment everFragment;

    private void resetPage() {
        currentPage = TAB_TODAY;
    }

    private void initViewPager() {
        viewPager = (ViewPager) rootView.findViewById(R.id.coffee_beans_viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.coffee_beans_tabs);
        viewPager.addOnPageChangeListener(new PagePositionListener(this));
    }

    private void setupAdapter() {
        viewPager.setAdapter(new RecommendPagerAdapter(this, this));
        tabLayout.setupWithViewPager(viewPager);
    }

    public static final int TAB_TODAY = 0;
    public static final int TAB_EVER = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the child fragments, this view is inflated anew on each call and receives a new
        // pager adapter.
        rootView = inflater.inflate(R.layout.coffee_recommend_main_fragment, container, false);
        resetPage();
        initViewPager();
        setupAdapter();
        return rootView;
    }

    public void handleChatRequest(String name) {
        // Requests with an empty name are ignored.
        if (todayFragment != null && !StringUtils.isEmpty(name)) {
            todayFragment.onChatRequestedBy(name);
        }
    }

    public void showTodayClockReminder() {
        if (todayFragment != null) {
            todayFragment.showClockReminderIfIdle();
        }
    }

    public void selectPage(int page) {

        if (viewPager != null) {

            // Selecting the tab already recorded in currentPage does nothing; for example,
            // selectPage(1) while the history tab is selected returns at once.
            if (currentPage == page) {
                return;
            }

            switch (page) {
                case TAB_TODAY:
                case TAB_EVER:
                    currentPage = page;
                    break;
                // Unknown page numbers fall back to TAB_TODAY, so selectPage(5) shows the today
                // tab.
                default:
                    currentPage = TAB_TODAY;
                    break;
            }
            viewPager.setCurrentItem(currentPage);
        }
    }

    public void release() {
        if (todayFragment != null) {
            todayFragment.release();
            todayFragment = null;
        }

        if (everFragment != null) {
            everFragment.release();
            everFragment = null;
        }
    }
}
