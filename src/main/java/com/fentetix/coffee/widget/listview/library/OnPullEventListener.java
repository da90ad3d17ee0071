/*
 * PullToRefreshBase calls it from setState on every real change of state, never twice in a row for
 * the same state.
 */
package com.fentetix.coffee.widget.listview.library;

import android.view.View;

/**
 * Told each time the pull state changes, with the end being pulled.
 */
public interface OnPullEventListener<V extends View> {

    void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction);
}
