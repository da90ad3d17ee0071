/*
 * Pager adapter for the today and ever tabs of RecommendMainFragment. Page fragments are stored in
 * the main fragment's todayFragment and everFragment fields and reused from there, so the same
 * instances come back whenever the adapter asks for them again. Page titles come from string
 * resources.
 */
package com.fentetix.coffee.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.fentetix.coffee.R;

/**
 * Two fixed pages. The first constructor argument receives the cached child fragments; the second
 * supplies the child fragment manager and resources. RecommendMainFragment passes itself as both.
 */
class RecommendPagerAdapter extends FragmentPagerAdapter {
    final RecommendMainFragment fragment;
    private Resources resources;

    public RecommendPagerAdapter(RecommendMainFragment mainFragment, Fragment fragment) {
        // The child fragment manager ties the page fragments to the hosting fragment rather than
        // to the activity.
        super(fragment.getChildFragmentManager());
        this.fragment = mainFragment;
        // Resources are read once here, for later use in getPageTitle.
        resources = fragment.getResources();
    }

    @Override
    public int getCount() {
        // Fixed at two, so adding a tab means changing this count, the getItem cases and
        // getPageTitle together.
        return 2;
    }
    /**
     * FragmentPagerAdapter calls getItem only when its manager holds no fragment for the position;
     * reusing the cached instance keeps one fragment per tab.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {

            // Created lazily and stored back on the main fragment, so the main fragment reaches
            // the same instance the pager shows.
            case RecommendMainFragment.TAB_TODAY: {
                if (this.fragment.todayFragment == null) {
                    this.fragment.todayFragment = new RecommendFragment();
                }
                fragment = this.fragment.todayFragment;
                break;
            }

            case RecommendMainFragment.TAB_EVER: {
                if (this.fragment.everFragment == null) {
                    this.fragment.everFragment = new RecommendHistoryFragment();
                }
                fragment = this.fragment.everFragment;
                break;
            }

            // Positions other than the two tabs map to the today fragment, although getCount keeps
            // positions at 0 and 1.
            default:
                if (this.fragment.todayFragment == null) {
                    this.fragment.todayFragment = new RecommendFragment();
                }
                fragment = this.fragment.todayFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        // Every position except TAB_EVER gets the today title.
        switch (position) {
            case RecommendMainFragment.TAB_EVER:
                title = resources.getString(R.string.txt_title_ever);
                break;
            default:
                title = resources.getString(R.string.txt_title_today);
                break;
        }
        return title;
    }
}
