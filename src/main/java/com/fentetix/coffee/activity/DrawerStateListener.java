/*
 * Drawer listener for MainActivity that reacts only to sliding. It posts
 * MainActivityDrawerEvent(true) on the default EventBus each time a slide callback reports offset
 * exactly 0, and it ignores open and close.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.fentetix.coffee.task.bean.Events;

class DrawerStateListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerListener {
  final MainActivity activity;

  DrawerStateListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDrawerOpened(View drawerView) {

  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
    if (slideOffset == 0) {
      EventBus.getDefault().post(new Events.MainActivityDrawerEvent(true));
    }
  }

  @Override
  public void onDrawerClosed(View drawerView) {

  }
}
