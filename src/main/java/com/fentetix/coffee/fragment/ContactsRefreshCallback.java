/*
 * Drives ContactsFragment loads from the refresh layout: onStart reloads page 1 and onFinish shows
 * the spinner and loads the next page, each skipped while a load is pending or, for the next page,
 * after the end.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

class ContactsRefreshCallback implements ActionListener {
    final ContactsFragment fragment;

    ContactsRefreshCallback(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

        if (!fragment.loading) {
            fragment.reloadFirstPage();
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.loading && !fragment.reachedEnd) {
            fragment.refreshLayout.setRefreshing(true);
            fragment.loadNextPage();
        }
    }

}
