/*
 * A navigation click only calls showLoading on the toolbar activity.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class NavClickListener implements View.OnClickListener {

  private final BaseToolbarActivity activity;

  NavClickListener(BaseToolbarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.showLoading();
  }
}
