/*
 * Drives CoffeeHistoryFragment loads: onStart reloads page 1 unless loading, and onFinish loads
 * the next page unless loading or the last page was reached.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

class HistoryRefreshCallback implements ActionListener {
    final CoffeeHistoryFragment fragment;
    HistoryRefreshCallback(CoffeeHistoryFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        if (!fragment.loading) {
            fragment.reloadFirstPage();
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.endReached && !fragment.loading) {
            fragment.loadNextPage();
        }
    }
}
