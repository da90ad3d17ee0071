/*
 * Turns the results of an upgrade check into messages for the about activity's versionHandler, so
 * the activity handles them through that handler and not inside the check's callback.
 */
package com.fentetix.coffee.activity;

import android.os.Message;

import com.fentetix.coffee.upgrade.UpgradeCallback;
import com.fentetix.coffee.task.bean.VersionBean;

class AboutVersionCheckCallback implements UpgradeCallback {

  /**
   * Each callback reads task.activity, so the task's activity must be set before any result
   * arrives.
   */
  private final VersionCheckTask task;

  AboutVersionCheckCallback(VersionCheckTask task) {
    this.task = task;
  }

  @Override public void onError(int error) {
    Message msg = Message.obtain();
    // 1101 carries the error code in arg1, and 1100 carries the bean in obj. Both are routed
    // through versionHandler, so the activity handles them on that handler's thread.
    msg.what = 1101;
    msg.arg1 = error;
    task.activity.versionHandler.sendMessage(msg);
  }

  @Override public void onUpgradeAvailable(VersionBean versionBean) {
    Message msg = Message.obtain();
    msg.obj = versionBean;
    msg.what = 1100;
    task.activity.versionHandler.sendMessage(msg);
  }
}
