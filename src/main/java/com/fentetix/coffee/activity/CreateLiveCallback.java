/*
 * Handles the result of the create-live request for Coffee_LiveCreatedActivity, and each of the
 * three paths closes the loading dialog. A failure shows the server message, or a fixed fallback
 * text when there is no message. An error shows the error string. A success moves on only when the
 * status flag is set.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LiveCreatedBean;

class CreateLiveCallback implements RequestCallback {
    private final Coffee_LiveCreatedActivity activity;

    CreateLiveCallback(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        activity.dismissLoadingDialog();
        if (baseBean != null && baseBean.getMsg() != null) {
            activity.showToast(baseBean.getMsg());
        } else {
            activity.showToast("网络无法连接，请检测您的网络连接或稍后重试");
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        if (baseBean.isStatusSuccess()) {
            // The capture is released before navigation, so the next screen does not start while
            // the creation activity still holds it.
            activity.releaseCapture();
            Coffee_LiveCreatedBean createLiveBean = (Coffee_LiveCreatedBean) baseBean;
            activity.navigateToLive(createLiveBean);
        }
        // A success response without a success status only closes the dialog and shows no message.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(error);
    }
}
