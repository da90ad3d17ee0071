/*
 * Handles the server reply to an avatar upload. Every outcome dismisses the loading dialog. On
 * success it also closes the avatar dialog, shows the server message, tells the activity's handler
 * about the new image, stores its URI in the cached user info, and posts a ProfileTag event on
 * EventBus.
 */
package com.fentetix.coffee.activity;

import android.net.Uri;
import android.os.Message;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.UserSession;

import java.io.File;

import de.greenrobot.event.EventBus;

class AvatarUploadCallback implements RequestCallback {
    final File file;

    final Coffee_MyInformationEditActivity activity;

    AvatarUploadCallback(Coffee_MyInformationEditActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailure(BaseBean bean) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(BaseBean bean) {
        activity.dismissLoadingDialog();
        activity.avatarDialog.dismiss();
        activity.showToast(bean.getMsg());
        // Message.obtain takes a recycled message from the pool rather than allocating a new one.
        Message message = Message.obtain();
        // handler must treat what 18 as carrying a file URI string in obj.
        message.what = 18;
        // The URI points at the local file that was uploaded, so both the handler and the cached
        // profile use the local copy.
        Uri uri = Uri.fromFile(file);
        message.obj = uri.toString();
        activity.handler.sendMessage(message);
        UserSession.getCachedUserInfo().setAvatar(uri.toString());
        EventBus.getDefault().post(new Events.ProfileTag(false, true));
    }

    @Override
    public void onError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(error);
    }
}
