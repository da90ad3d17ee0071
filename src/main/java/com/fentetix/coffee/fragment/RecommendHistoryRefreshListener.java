/*
 * Links the pull gesture to RecommendHistoryFragment, reading its isLoading and noMoreData flags
 * so that no request starts while one is already running.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

/**
 * Starting the pull gesture refreshes from page 1. Finishing it loads the next page unless a
 * request is running or the last page was reached.
 */
class RecommendHistoryRefreshListener implements ActionListener {

    final RecommendHistoryFragment fragment;

    RecommendHistoryRefreshListener(RecommendHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (!fragment.isLoading) {
            fragment.refresh();
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.isLoading && !fragment.noMoreData) {
            // The refresh indicator is turned on before reload, so the user sees the load-more
            // request in progress.
            fragment.refreshLayout.setRefreshing(true);
            fragment.reload();
        }
    }
}
