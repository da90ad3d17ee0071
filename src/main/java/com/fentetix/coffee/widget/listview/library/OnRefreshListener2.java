/*
 * Used only when no OnRefreshListener is set; header refreshes call onPullDownToRefresh and footer
 * refreshes call onPullUpToRefresh.
 */
package com.fentetix.coffee.widget.listview.library;

import android.view.View;

/**
 * Told which end a refresh was pulled from.
 */
public interface OnRefreshListener2<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
