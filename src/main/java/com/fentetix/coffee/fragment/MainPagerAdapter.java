/*
 * Supplies the two pages of MailMainFragment's pager. Index 0, and any index outside 0 and 1,
 * gives the message list; index 1 gives contacts. Each fragment is created only when the owner's
 * field is null and is then cached there, with the owner registered as its listener. Tab titles
 * come from string resources captured when the adapter is built.
 */
package com.fentetix.coffee.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.fentetix.coffee.R;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MailMainFragment owner;
    private Resources resources;

    public MainPagerAdapter(MailMainFragment owner, Fragment fragment) {
        // The child fragment manager ties the pages to the owning fragment instead of the
        // activity. FragmentPagerAdapter only calls getItem for a position with no fragment
        // already in that manager.
        super(fragment.getChildFragmentManager());
        this.owner = owner;
        // Resources are read once here, so getPageTitle does not need the fragment to still be
        // attached.
        resources = fragment.getResources();
    }

    @Override
    public Fragment getItem(int index) {
        BaseLoadingTaskFragment fragment;
        switch (index) {
            case 0:
                if (owner.listFragment == null) {
                    owner.listFragment = new MailListFragment();
                    // Only a newly created list fragment gets the owner registered; a cached one
                    // keeps its earlier registration.
                    owner.listFragment.setMessageListener(owner);
                }
                fragment = owner.listFragment;
                break;
            case 1:
                if (owner.friendsFragment == null) {
                    owner.friendsFragment = new ContactsFragment();
                    // The owner is attached as scroll listener only when the contacts fragment is
                    // first created.
                    owner.friendsFragment.attachScrollListener(owner);
                }
                fragment = owner.friendsFragment;
                break;
            default:
                if (owner.listFragment == null) {
                    owner.listFragment = new MailListFragment();
                    owner.listFragment.setMessageListener(owner);
                }
                fragment = owner.listFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so the default branches in getItem and getPageTitle
        // serve only out-of-range calls.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = resources.getString(R.string.txt_title_message);
                break;
            case 1:
                title = resources.getString(R.string.txt_title_contacts);
                break;
            default:
                title = resources.getString(R.string.txt_title_message);
                break;
        }
        return title;
    }

}
