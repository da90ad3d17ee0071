/*
 * Opens a destination picked by the clicked banner's activeType. Type 1 opens Coffee_WebActivity
 * on banner.url, and type 2 opens the live index. Each path closes the drawer before starting the
 * new screen, and any other activeType does nothing.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BannerBean;

class BannerClickListener implements View.OnClickListener {
  final MainActivity activity;
  final BannerBean banner;

  BannerClickListener(MainActivity activity, BannerBean banner) {
    this.activity = activity;
    this.banner = banner;
  }

  @Override
  public void onClick(View view) {
    // With activeType 1 and a null switchCode, the click is ignored.
    if (banner.activeType == 1) {
      String switchCode = banner.switchCode;
      if (switchCode != null) {
        // Only the exact code "00001" adds the hide-toolbar flag and the packet status bar color.
        // Any other code opens the same page with default chrome.
        if (switchCode.equals("00001")) {
          Intent intent = new Intent(activity, Coffee_WebActivity.class);
          intent.putExtra("extra_type", (byte) 0);
          intent.putExtra("extra_hide_toolbar", true);
          intent.putExtra("extra_is_exit_right", true);
          intent.putExtra("extra_statu_bar_color", R.color.packet_statu_bar_color);
          intent.putExtra("extra_url", banner.url);
          activity.closeDrawer();
          activity.startActivityWithAnim(intent);
        } else {
          Intent intent = new Intent(activity, Coffee_WebActivity.class);
          intent.putExtra("extra_type", (byte) 0);
          intent.putExtra("extra_is_exit_right", true);
          intent.putExtra("extra_url", banner.url);
          activity.closeDrawer();
          activity.startActivityWithAnim(intent);
        }
      }
    } else if (banner.activeType == 2) {
      activity.closeDrawer();
      activity.openLiveIndex();
    }
  }
}
