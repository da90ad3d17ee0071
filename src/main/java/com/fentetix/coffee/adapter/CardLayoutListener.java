/*
 * Measures the take-card background once layout has run and stores its screen left, top and width
 * in the adapter, which FinderAdapter's getCardLeft, getCardTop and getCardWidth then report.
 */
package com.fentetix.coffee.adapter;

import android.view.ViewTreeObserver;

class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FinderViewHolder holder;
    final FinderAdapter adapter;

    CardLayoutListener(FinderViewHolder holder, FinderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        // Measuring repeats on every global layout for as long as cardWidth or cardLeft is still
        // zero.
        if (holder.adapter.cardWidth == 0
                || holder.adapter.cardLeft == 0
                || holder.adapter.cardWidth == 0) {
            int[] location = new int[2];
            holder.takeMeCardBg.getLocationOnScreen(location);

            if (location.length > 1) {
                // Left and top are stored only when the view's top is below the screen's top edge;
                // the width is stored in every case.
                if (location[1] > 0) {
                    holder.adapter.cardLeft = location[0];
                    holder.adapter.cardTop = location[1];
                }
            }

            holder.adapter.cardWidth = holder.takeMeCardBg.getWidth();
        }
    }
}
