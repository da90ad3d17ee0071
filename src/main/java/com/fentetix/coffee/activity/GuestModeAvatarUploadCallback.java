/*
 * Handles the reply to an avatar upload. Every path first dismisses the loading dialog and
 * failures show a toast, while a successful status starts request 2101.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;

class GuestModeAvatarUploadCallback implements RequestCallback {

    final Coffee_GuestModeReUploadAvatarActivity activity;

    GuestModeAvatarUploadCallback(Coffee_GuestModeReUploadAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseBean bean) {
        activity.dismissLoadingDialog();
        // Falls back to a fixed no-network message when the bean or its message is missing.
        if (bean != null && bean.getMsg() != null)
            activity.showToast(bean.getMsg());
        else
            activity.showToast("网络无法连接，请检测您的网络连接或稍后重试");
    }

    @Override
    public void onSuccess(BaseBean bean) {
        activity.dismissLoadingDialog();
        // The server's message is shown whether or not the status is success.
        activity.showToast(bean.getMsg());
        if (bean.isStatusSuccess()) {
            // The fresh states are posted and the screen closes once request 2101 answers.
            activity.startPostTask(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
        }
    }

    @Override
    public void onError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(error);
    }
}
