/*
 * Connects the swipe refresh layout to the fragment's paging: a pull restarts at page 1, and
 * reaching the end of the list loads the next page.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

class ReceiveFlowersRefreshListener implements ActionListener {

    final ReceiveFlowersFragment fragment;

    ReceiveFlowersRefreshListener(final ReceiveFlowersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 手动刷新
     */
    @Override
    public void onStart() {
        if (!fragment.loading) {
            fragment.reloadFirstPage();
        }
    }

    /*
     * 继续显示下一页数据
     */
    @Override
    public void onFinish() {
        // Skipped while a request is running or after a response has marked the end page.
        if (!fragment.loading && !fragment.endOfList) {
            fragment.refreshLayout.setRefreshing(true);
            //再次获取到服务器数据
            fragment.loadNextPage();
        }
    }
}
