/*
 * Fragment pager adapter for the coffee bean screen, backed by two parallel lists. Fragments and
 * their titles are appended together, and the pager reads pages and tab titles by the same index.
 */
package com.fentetix.coffee.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class MyCoffeeBeanPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();


    public MyCoffeeBeanPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    /**
     * Adding the fragment and the title in one call keeps both lists the same length, so
     * getPageTitle(i) names getItem(i).
     */
    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }


    @Override
    public int getCount() {
        // The lists are created at construction and never set to null, so this returns the number
        // of pages added.
        return fragments == null ? 0 : fragments.size();
    }


    @Override
    public Fragment getItem(int position) {
        // An index outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
