/*
 * Forwards an available upgrade to MainActivity. It wraps the VersionBean in a message with what 1
 * and sends it to mainHandler, so the upgrade is handled on that handler's thread. Errors are
 * ignored.
 */
package com.fentetix.coffee.activity;

import android.os.Message;

import com.fentetix.coffee.task.bean.VersionBean;
import com.fentetix.coffee.upgrade.UpgradeCallback;

class VersionCheckCallback implements UpgradeCallback {
  final VersionCheckRunnable holder;

  VersionCheckCallback(VersionCheckRunnable holder) {
    this.holder = holder;
  }

  @Override
  public void onError(int code) {
  }

  @Override
  public void onUpgradeAvailable(VersionBean versionBean) {
    Message msg = Message.obtain();
    msg.obj = versionBean;
    msg.what = 1;
    holder.activity.mainHandler.sendMessage(msg);
  }
}
