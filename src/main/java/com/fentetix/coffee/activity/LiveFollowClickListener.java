package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.statistic.StatisticHelper;

class LiveFollowClickListener implements View.OnClickListener {
  final MainActivity activity;

  LiveFollowClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The statistic is queued first, then closeDrawer runs, then the follow list opens.
    StatisticHelper.enqueueUpload(activity, "coffee_LiveMyFollowEnter");
    activity.closeDrawer();
    activity.openMyFollow();
  }
}
