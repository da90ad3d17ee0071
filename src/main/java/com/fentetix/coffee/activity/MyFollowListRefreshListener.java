package com.fentetix.coffee.activity;

import com.fentetix.coffee.listener.ActionListener;

class MyFollowListRefreshListener implements ActionListener {

    final Coffee_MyFollowListActivity activity;


    MyFollowListRefreshListener(Coffee_MyFollowListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        activity.refresh();
    }


    @Override
    public void onFinish() {
        // Only when no load is running and more data remain does finishing show the spinner and
        // load the next page.
        if (!activity.loading && activity.hasMore) {
            activity.refreshLayout.setRefreshing(true);
            activity.loadNextPage();
        }
    }

}
