package com.fentetix.coffee.activity;

import com.fentetix.coffee.listener.ActionListener;

class MyFollowListRefreshListener implements ActionListener {

    final Coffee_MyFollowListActivity activity;


    MyFollowListRefreshListener(Coffee_MyFollowListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        activity.initLoadingViews();
    }


    @Override
    public void onFinish() {
        // Only when no load is running and more data remain does finishing show the spinner and
        // set up the failure view.
        if (!activity.loading && activity.hasMore) {
            activity.refreshLayout.setRefreshing(true);
            activity.initFailureView();
        }
    }

}
