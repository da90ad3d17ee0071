/*
 * Turns on the index page's refresh indicator after the first layout pass, then removes itself so
 * it runs once. On API 16 and up it uses removeOnGlobalLayoutListener, and before that the older
 * removeGlobalOnLayoutListener.
 */
package com.fentetix.coffee.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class RefreshLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Coffee_LiveIndexActivity activity;

    RefreshLayoutLayoutListener(Coffee_LiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Calling setRefreshing from code does not invoke SwipeRefreshLayout's OnRefreshListener.
        activity.refreshLayout.setRefreshing(true);
    }
}
