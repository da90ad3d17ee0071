/*
 * Calls activity.request for setting/version.do with platform 0 and app coffee, and gets the bean
 * back as the return value. On success it saves the version under key_new_version. It then passes
 * the bean to UpgradeHelper.checkUpgradeOnStart with a VersionCheckCallback, which forwards any
 * upgrade to mainHandler.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.util.PreferenceUtils;

class VersionCheckRunnable implements Runnable {
  final MainActivity activity;

  VersionCheckRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    BaseBean bean = activity.request("setting/version.do", VersionBean.class,
            "platform", "0", "app", "coffee");
    if (bean.isStatusSuccess()) {
      VersionBean versionBean = (VersionBean) bean;
      PreferenceUtils.putString2("key_new_version", versionBean.getData().getVersion());
      UpgradeHelper.checkUpgradeOnStart(versionBean, true, new VersionCheckCallback(this));
    }
  }
}
