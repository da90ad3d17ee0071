package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.statistic.StatisticHelper;

class VisitorEntranceClickListener implements View.OnClickListener {
  final MainActivity activity;

  VisitorEntranceClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.closeDrawer();
    // The statistic is queued after closeDrawer and before the main guide opens.
    StatisticHelper.enqueueUpload(activity, "coffee_VistorForeverCompanyEntrance");
    activity.showMainGuide();
  }
}
