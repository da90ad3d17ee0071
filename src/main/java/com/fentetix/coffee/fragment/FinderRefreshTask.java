package com.fentetix.coffee.fragment;

import com.fentetix.coffee.task.bean.FinderNewBeans;

class FinderRefreshTask implements Runnable {
    final Coffee_FinderFragment fragment;

    FinderRefreshTask(Coffee_FinderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The adapter gets the list before the null check, so a null list is passed to setItems as
        // is.
        fragment.adapter.setItems(fragment.finderList);
        fragment.viewPager.setSelectedPosition(0);
        if (fragment.finderList != null && fragment.finderList.size() > 0) {
            fragment.currentBean = (FinderNewBeans.FinderNewBean) fragment.finderList.get(0);
            fragment.showEmptyState(false);
            // loadState is 1 with items and 0 for an empty or null list. currentBean changes only
            // when items exist.
            fragment.loadState = 1;
        } else {
            fragment.showEmptyState(true);
            fragment.loadState = 0;
        }
    }
}
