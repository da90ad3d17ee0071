/*
 * Bridges refresh-layout gestures to the mail list. onStart reloads from page 1, and onFinish
 * fetches the next page with the spinner shown. Both are skipped while a request is loading, and
 * onFinish is also skipped after the last page.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

class MailListRefreshListener implements ActionListener {
    final MailListFragment fragment;

    MailListRefreshListener(MailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (!fragment.loading) {
            fragment.resetAndLoad();
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.loading && !fragment.endPage) {
            fragment.refreshLayout.setRefreshing(true);
            fragment.loadMore();
        }
    }
}
