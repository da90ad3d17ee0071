/*
 * Refreshes the work-card view, then shows the bean's message as a toast, or a fixed failure
 * message when that message is empty.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.fentetix.coffee.task.bean.BaseBean;

class UploadResultRunnable implements Runnable {
    final BaseBean bean;
    final Coffee_ReUploadWorkCardActivity activity;
    UploadResultRunnable(Coffee_ReUploadWorkCardActivity coffee, BaseBean baseBean) {
        activity = coffee;
        bean = baseBean;
    }

    @Override
    public void run() {
        activity.refreshView();
        // bean must be non-null; TextUtils.isEmpty also treats a null message as empty.
        if (!TextUtils.isEmpty(bean.getMsg())) {
            activity.showToast(bean.getMsg());
        } else {
            activity.showToast("上传失败！");
        }
    }
}
