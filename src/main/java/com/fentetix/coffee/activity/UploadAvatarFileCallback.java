/*
 * Request callback for registering with an avatar file. On success it reads the result as an
 * AccountLoginBean, fills in the mobile and nickname from the activity's userBean, saves the
 * login, posts the local file Uri to the UI handler, records a statistics event and then routes
 * the user. Failure and error restore the content state and show a message.
 */
package com.fentetix.coffee.activity;

import android.net.Uri;
import android.os.Message;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;

import java.io.File;

class UploadAvatarFileCallback implements RequestCallback{

    final Coffee_RegisterUploadAvatarActivity activity;
    final File file;

    UploadAvatarFileCallback(Coffee_RegisterUploadAvatarActivity activity, File file) {
        this.activity = activity;
        this.file = file;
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
        activity.showContentState();
        activity.avatarDialog.dismiss();
        activity.showToast(bean.getMsg());
        // Success beans must be AccountLoginBean here, or the cast throws ClassCastException.
        AccountLoginBean loginBean = (AccountLoginBean)bean;
        //保存基本账户信息
        loginBean.getData().setMobile(activity.userBean.getMobile());
        loginBean.getData().setNickName(activity.userBean.getNickname());
        //保存账户信息
        AccountManager.getInstance().onLoginSuccess(loginBean);
        if(null != loginBean && null != loginBean.getData().getUserId()){
            AccountManager.getInstance().setLastLoginUserId(loginBean.getData().getUserId());
        }
        //显示上传的图像
        Uri imageUri = Uri.fromFile(file);
        // Message code 1 with the Uri in obj is the form AvatarHandler reads to set the account
        // avatar.
        Message msg = Message.obtain();msg.obj = imageUri;msg.what = 1;activity.uiHandler.sendMessage(msg);
        //统计上传头像
        StatisticHelper.enqueueUpload(activity.getBaseContext(),
                "coffee_UploadImagePercent");
        // 判断是否游客模式
        if(AppContext.isGuestMode()){
            // In guest mode it logs in by cookie. Otherwise greenState 1 opens the verifying page,
            // and any other value opens the verify choice.
            activity.loginByCookie();
        }else if(loginBean.getData().getGreenState() == 1){
            activity.navigateToVerifying();
        }else{
            activity.gotoVerifyChoice(activity.isOldUser);
        }
    }

    @Override
    public void onError(String error) {
        activity.showContentState();
        activity.showToast(error);
    }
}
