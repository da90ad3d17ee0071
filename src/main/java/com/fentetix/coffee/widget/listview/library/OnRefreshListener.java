/*
 * Takes priority: when both refresh listener kinds are set, PullToRefreshBase calls this one and
 * skips OnRefreshListener2.
 */
package com.fentetix.coffee.widget.listview.library;

import android.view.View;

/**
 * Told when a pull (from either end) or startRefreshing begins a refresh.
 */
public interface OnRefreshListener<V extends View> {

    void onRefresh(PullToRefreshBase<V> refreshView);
}
