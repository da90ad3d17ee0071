package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.fentetix.coffee.task.bean.BaseBean;

/**
 * Shows the server message from an upload result as a toast, falling back to a fixed failure text
 * when that message is empty or null; result itself must not be null.
 */
class WorkCardUploadResultRunnable implements Runnable {
    final Coffee_WorkCardActivity activity;
    final BaseBean result;

    WorkCardUploadResultRunnable(Coffee_WorkCardActivity activity, BaseBean result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        if (TextUtils.isEmpty(this.result.getMsg())) {
            this.activity.showToast("上传失败！");
        } else {
            this.activity.showToast(this.result.getMsg());
        }
    }
}
