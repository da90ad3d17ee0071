package com.fentetix.coffee.activity;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
  final MainActivity activity;

  MainMenuClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // closeDrawer runs before settings open, as in the other drawer listeners.
    activity.closeDrawer();
    activity.openSetting();
  }
}
