/*
 * Handles the server reply to the avatar upload. Every outcome dismisses the loading dialog.
 * Failures and errors show a toast, with a fixed network message when no bean came back. Success
 * clears the pending path, closes the avatar dialog, shows the server message and posts the
 * uploaded file's URI to the fragment's AvatarUploadHandler as message 1.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.os.Message;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;

import java.io.File;

class AvatarUploadCallback implements RequestCallback{
    final AvatarNotVerifiedFragment fragment;

    final File file;

    AvatarUploadCallback(AvatarNotVerifiedFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onFailure(BaseBean bean) {
        fragment.registerActivity.dismissLoadingDialog();

        if (bean == null)
            fragment.registerActivity.showToast("网络无法连接，请检测您的网络连接或稍后重试");
        else
            fragment.registerActivity.showToast(bean.getMsg());
    }

    @Override
    public void onSuccess(BaseBean bean) {
        fragment.registerActivity.dismissLoadingDialog();

        // With photoPath cleared, another submit tap uploads nothing until a new photo is
        // confirmed.
        fragment.photoPath = "";
        fragment.avatarDialog.dismiss();
        fragment.showMessage(bean.getMsg());

        Uri uri = Uri.fromFile(file);
        Message msg = Message.obtain();
        msg.obj = uri;
        msg.what = 1;
        fragment.uploadHandler.sendMessage(msg);
    }

    @Override
    public void onError(String errorMessage) {
        fragment.registerActivity.dismissLoadingDialog();
        fragment.registerActivity.showToast(errorMessage);
    }

}
