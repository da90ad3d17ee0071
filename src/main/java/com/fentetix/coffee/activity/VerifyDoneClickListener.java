package com.fentetix.coffee.activity;

import android.view.View;

class VerifyDoneClickListener implements View.OnClickListener {
  final MainActivity activity;

  VerifyDoneClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Here the invite screen opens before closeDrawer runs.
    activity.openInviteFriend();
    activity.closeDrawer();
  }
}
