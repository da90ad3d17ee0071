/*
 * Posts a version request with platform 0 and app coffee. On success, it stores the returned
 * version under key_new_version and passes the bean to UpgradeHelper with a callback wrapping this
 * task.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.util.PreferenceUtils;

class VersionCheckTask implements Runnable {

  final Coffee_AboutAppInfoActivity activity;

  VersionCheckTask(Coffee_AboutAppInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    BaseBean response =
        activity.requestPost("setting/version.do", VersionBean.class, "platform", "0", "app", "coffee");
    // The casts rely on requestPost returning the VersionBean type passed in, and a failed status
    // does nothing.
    if (response.isStatusSuccess()) {
      PreferenceUtils.putString2("key_new_version",
          ((VersionBean) response).getData().getVersion());
      UpgradeHelper.checkUpgrade((VersionBean) response, new AboutVersionCheckCallback(this));
    }
  }
}
