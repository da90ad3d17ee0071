/*
 * Lets a code-built CustomRecyclerViewSwipeRefreshLayout run its onFinishInflate setup once, on
 * its first global layout.
 */
package com.fentetix.coffee.widget;

import android.view.ViewTreeObserver;

/**
 * On the first layout, binds the scroll and refresh listeners to the list when the layout was
 * built in code, where onFinishInflate is never called.
 */
class RecyclerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CustomRecyclerViewSwipeRefreshLayout owner;

    RecyclerGlobalLayoutListener(CustomRecyclerViewSwipeRefreshLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before the setup runs, so it runs once no matter how many
        // layouts follow.
        owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        owner.onFinishInflate();
    }
}
