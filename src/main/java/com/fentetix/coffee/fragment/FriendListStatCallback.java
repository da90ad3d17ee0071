/*
 * On each refresh of the contacts list, queues one statistic event that says whether the friend
 * list is empty or not.
 */
package com.fentetix.coffee.fragment;

import android.support.v4.app.FragmentActivity;

import com.fentetix.coffee.statistic.StatisticHelper;

class FriendListStatCallback implements RefreshListener {
    final ContactsFragment friendFragment;

    FriendListStatCallback(ContactsFragment fragment) {
        this.friendFragment = fragment;
    }

    public void onRefresh() {
        // getActivity returns null while the fragment is detached, so the stored mainActivity is
        // used instead. If both are null, or the contacts list is null, nothing is recorded.
        FragmentActivity activity = friendFragment.getActivity();
        if(activity == null) {
            activity = friendFragment.mainActivity;
        }

        if(activity != null && friendFragment.contacts != null) {
            if(friendFragment.contacts.size() > 0) {
                StatisticHelper.enqueueUpload(activity, "coffee_FriendlistNoEmpty");
            } else {
                StatisticHelper.enqueueUpload(activity, "coffee_FriendlistEmpty");
            }
        }

    }
}
