/*
 * Maps the refresh layout's pull and load-more callbacks onto SendFlowersFragment paging. Both are
 * skipped while a request is in flight, and load-more also stops once the last page has arrived.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

class SendFlowersRefreshListener implements ActionListener {

	final SendFlowersFragment owner;

	SendFlowersRefreshListener(SendFlowersFragment sendFlowersFragment) {
		owner = sendFlowersFragment;
	}

	@Override
	public void onStart() {
		if (!owner.loading) {
			owner.reloadFirstPage();
		}
	}

	@Override
	public void onFinish() {
		if (!owner.loading && !owner.endOfList) {
			owner.refreshLayout.setRefreshing(true);
			owner.loadNextPage();
		}
	}

}
