/*
 * Upload callback for the avatar retry screen of AvatarVerifyFailFragment. Failure and error only
 * close the loading dialog and show a toast. Success also clears the pending photo path, closes
 * the upload dialog, hands the uploaded file to the fragment's avatar handler and posts a
 * StartPresenterTask to the root view.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.os.Message;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;

import java.io.File;

/**
 * Every outcome dismisses the loading dialog that submitAvatar opened.
 */
class VerifyFailAvatarUploadCallback implements RequestCallback {

    final AvatarVerifyFailFragment fragment;
    /**
     * The uploaded local file, kept so its URI can be handed to the avatar handler on success.
     */
    final File file;

    VerifyFailAvatarUploadCallback(AvatarVerifyFailFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onFailure(BaseBean response) {

        fragment.registerActivity.dismissLoadingDialog();
        // A null response is treated as a connection failure and shows the network message;
        // otherwise the server's message is shown.
        if (response == null) {
            fragment.registerActivity.showToast("网络无法连接，请检测您的网络连接或稍后重试");
        } else {
            fragment.registerActivity.showToast(response.getMsg());
        }
    }

    @Override
    public void onSuccess(BaseBean response) {
        fragment.registerActivity.dismissLoadingDialog();

        // Clearing photoPath makes a repeated submit do nothing until a new photo is confirmed.
        fragment.photoPath = "";
        fragment.uploadDialog.dismiss();
        fragment.showMessage(response.getMsg());

        Uri uri = Uri.fromFile(file);
        // Hands the uploaded file's URI to avatarHandler as what 1, which displays it and stores
        // it as the account avatar. The presenter is then asked for the account state.
        Message msg = Message.obtain();
        msg.obj = uri;
        msg.what = 1;
        fragment.avatarHandler.sendMessage(msg);
        // Posted to rootView, so the task runs later on the view's UI thread rather than inside
        // this callback.
        fragment.rootView.post(new StartPresenterTask(VerifyFailAvatarUploadCallback.this));

    }

    @Override
    public void onError(String msg) {
        fragment.registerActivity.dismissLoadingDialog();
        // The error text comes straight from the request layer and is shown as is.
        fragment.registerActivity.showToast(msg);
    }
}
