package com.fentetix.coffee.fragment;

import com.fentetix.coffee.fragment.RefreshListener;

class ContactsRefreshCallback implements RefreshListener {
    final ContactsFragment fragment;

    ContactsRefreshCallback(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

        if (!fragment.loading) {
            fragment.showContent();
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
