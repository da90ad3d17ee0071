/*
 * Registered through setOnLastItemVisibleListener on PullToRefreshAdapterViewBase, which calls it
 * on each qualifying stop.
 */
package com.fentetix.coffee.widget.listview.library;

/**
 * Told when the list stops scrolling with its last item in view.
 */
public interface OnLastItemListener {

    void onLastItemVisible();
}
