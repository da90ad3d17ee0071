/*
 * Click handler for the live tips popup that ShowLiveTipsRunnable builds. It dismisses
 * MainActivity.liveTipsPopup, opens Coffee_LiveIndexActivity entering from the left, then stores
 * key_live_tips_has_show as true.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.util.PreferenceUtils;

class LiveTipsClickListener implements View.OnClickListener {
  final ShowLiveTipsRunnable parent;

  LiveTipsClickListener(ShowLiveTipsRunnable parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    parent.activity.liveTipsPopup.dismiss();
    Intent intent = new Intent(parent.activity, Coffee_LiveIndexActivity.class);
    parent.activity.startActivityWithAnim(intent, BaseActivity.ActivityAnim.ENTER_LEFT);
    PreferenceUtils.putBoolean2("key_live_tips_has_show", true);
  }
}
