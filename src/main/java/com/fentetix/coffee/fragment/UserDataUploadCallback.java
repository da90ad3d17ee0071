/*
 * Handles the reply to the profile upload. Every outcome closes the loading dialog. Success also
 * closes the photo dialog, shows the server message and hands the file's URI to the fragment's
 * handler, so RegisterHandler can display it.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.os.Message;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;

import java.io.File;

class UserDataUploadCallback implements RequestCallback {

    private final RegisterRequiredInfoFragment f;
    private final File file;

    UserDataUploadCallback(RegisterRequiredInfoFragment fragment, File file) {
        f = fragment;
        this.file = file;
    }

    @Override
    public void onFailure(BaseBean result) {

        f.registerActivity.dismissLoadingDialog();

        // A non-null failure result gets no toast here; only a missing result is reported as a
        // connection problem.
        if (result == null) {
            f.registerActivity.showToast("网络无法连接，请检测您的网络连接或稍后重试");
        }
    }

    @Override
    public void onSuccess(BaseBean b) {

        f.registerActivity.dismissLoadingDialog();
        f.photoDialog.dismiss();

        f.showMessage(b.getMsg());

        Uri imgUri = Uri.fromFile(file);

        Message msg = Message.obtain();
        msg.obj = imgUri;
        // The value 1 must match the case in RegisterHandler.handleMessage, or the message is
        // ignored.
        msg.what = 1;
        f.handler.sendMessage(msg);// 发送给UI线程，显示头像
    }

    @Override
    public void onError(String value) {
        f.registerActivity.dismissLoadingDialog();
        f.registerActivity.showToast(value);
    }


}
