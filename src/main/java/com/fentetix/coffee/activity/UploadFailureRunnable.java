/*
 * Re-renders the business-card screen after a failed upload and tells the user why.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.fentetix.coffee.task.bean.BaseBean;

class UploadFailureRunnable implements Runnable {
    final BaseBean bean;
    final Coffee_ReUploadBusinessCardActivity activity;

    UploadFailureRunnable(Coffee_ReUploadBusinessCardActivity activity, BaseBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        activity.refreshView();
        // An empty or null server message falls back to the fixed 上传失败！ text.
        if (!TextUtils.isEmpty(bean.getMsg())) {
            activity.showToast(bean.getMsg());
        } else {
            activity.showToast("上传失败！");
        }
    }
}
