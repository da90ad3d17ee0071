/*
 * Bridges RefreshListener to MailListFragment: a refresh request calls the owner's resetAndLoad.
 */
package com.fentetix.coffee.fragment;

class RefreshCallbackAdapter implements RefreshListener {

    final MailListFragment owner;

    RefreshCallbackAdapter(MailListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.resetAndLoad();
    }

}
