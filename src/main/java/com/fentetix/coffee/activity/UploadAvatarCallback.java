/*
 * Request callback for submitting a profile with an avatar. Failure and error restore the content
 * state and show a message. Success closes the avatar dialog and records a statistics event;
 * guests are logged in by cookie, and other users see the server message and go on to verify
 * choice.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;

class UploadAvatarCallback implements RequestCallback{

    final Coffee_RegisterUploadAvatarActivity activity;
    UploadAvatarCallback(Coffee_RegisterUploadAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(BaseBean bean) {
        activity.showContentState();
        // Falls back to the fixed network message when the bean or its message is null.
        if(bean != null && bean.getMsg() != null)
            activity.showToast(bean.getMsg());
        else
            activity.showToast("网络无法连接，请检测您的网络连接或稍后重试");
    }

    @Override
    public void onSuccess(BaseBean bean) {
        activity.avatarDialog.dismiss();
        // 判断是否游客模式
        if(AppContext.isGuestMode()){
            activity.loginByCookie();
        }else{
            activity.showContentState();
            activity.showToast(bean.getMsg());
            activity.gotoVerifyChoice(true);
        }
        //统计上传头像
        StatisticHelper.enqueueUpload(activity.getBaseContext(),
                "coffee_UploadImagePercent");
    }

    @Override
    public void onError(String error) {
        activity.showContentState();
        activity.showToast(error);
    }
}
