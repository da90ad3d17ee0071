/*
 * Global-layout listener that stores the head icon's on-screen left, top and width in
 * FinderAdapter's card fields. It samples again on each layout pass until both width and left are
 * non-zero.
 */
package com.fentetix.coffee.adapter;

import android.view.ViewTreeObserver;

/**
 * Copies the head icon's screen position and width into the adapter until they are known, like
 * CardLayoutListener does for the take card.
 */
class HeadIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FinderViewHolder holder;
    final FinderAdapter adapter;

    HeadIconLayoutListener(FinderViewHolder holder, FinderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        if (adapter.cardWidth == 0 || adapter.cardLeft == 0) {
            int[] location = new int[2];
            holder.headIcon.getLocationOnScreen(location);
            // A top of zero or less counts as not yet placed, so left and top keep their old
            // values while the width is still copied.
            if (location[1] > 0) {
                adapter.cardLeft = location[0];
                adapter.cardTop = location[1];
            }
            adapter.cardWidth = holder.headIcon.getWidth();
        }
    }
}
