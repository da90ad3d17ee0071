/*
 * Two-tab container that shows the message list and the contacts fragment in a ViewPager linked to
 * a TabLayout. currentPage tracks the selected tab: it is -1 before the view exists, set to 0 in
 * onCreateView, and then updated by PageChangeListener. That listener calls dispatchPageCallback,
 * which fires the RefreshListener registered for the current tab. MainPagerAdapter creates the
 * child fragments lazily and caches them in listFragment and friendsFragment. releaseFragments
 * unregisters their event bus and drops them, so the pager builds new ones on its next request.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;

public class MailMainFragment extends BaseFragment {

    private View rootView;
    private TabLayout tabLayout;
    MailListFragment listFragment;
    ContactsFragment friendsFragment;
    private ViewPager viewPager;
    private RefreshListener firstTabCallback;
    private RefreshListener secondTabCallback;
    /**
     * -1 means no view has been created yet; dispatchFirstTab treats it like tab 0.
     */
    int currentPage = -1;


    private void resetCurrentPage() {
        currentPage = 0;
    }

    private void initTabs() {
        // initTabs must run before setupPager, which uses these two views.
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private void setupPager() {
        // Passing this as both arguments makes the adapter use this fragment's child fragment
        // manager.
        viewPager.setAdapter(new MainPagerAdapter(this, this));
        // The TabLayout builds its tabs from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void dispatchFirstTab() {
        // Fires only if a first-tab callback was registered before onCreateView.
        if ((currentPage == -1 || currentPage == 0) && firstTabCallback != null) {
            firstTabCallback.onRefresh();
        }
    }

    final void dispatchPageCallback() {
        switch (currentPage) {
            case 0:
                if (firstTabCallback != null)
                    firstTabCallback.onRefresh();
                break;
            case 1:
                if (secondTabCallback != null)
                    secondTabCallback.onRefresh();
                break;
            default:
                break;
        }
    }

    public void setFirstTabCallback(RefreshListener callback) {
        this.firstTabCallback = callback;
    }

    /**
     * After nulling, the next MainPagerAdapter.getItem call for that page creates and registers a
     * new instance.
     */
    public void releaseFragments() {
        if (friendsFragment != null) {
            friendsFragment.unregisterEventBus();
            friendsFragment = null;
        }
        if (listFragment != null) {
            listFragment.unregisterEventBus();
            listFragment = null;
        }
    }

    public void setSecondTabCallback(RefreshListener callback) {
        this.secondTabCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coffee_mail_main_fragment, container, false);
        // The dispatch runs before the reset to 0. The first-tab refresh fires on the first
        // creation and when tab 0 was selected, but not when the view is rebuilt while tab 1 was
        // current.
        dispatchFirstTab();
        resetCurrentPage();
        initTabs();
        setupPager();
        return rootView;
    }
}
