/*
 * Builds the live tips popup and stores it in MainActivity.liveTipsPopup, so its click listener
 * can dismiss it. It then shows the popup under finderIcon with offsets 0 and -20.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.TipsPopupWindow;

class ShowLiveTipsRunnable implements Runnable {
  final MainActivity activity;

  ShowLiveTipsRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.liveTipsPopup = new TipsPopupWindow(activity, new LiveTipsClickListener(this));
    activity.liveTipsPopup.showAsDropDown(activity.finderIcon, 0, -20);
  }
}
