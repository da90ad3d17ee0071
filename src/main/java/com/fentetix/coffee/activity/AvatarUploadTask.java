/*
 * Runnable that picks how to submit a chosen avatar file: with a userBean present it registers
 * with the avatar, otherwise it completes the profile using the nickname, and it does nothing if
 * neither is set.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import java.io.File;

class AvatarUploadTask implements Runnable{

    final Coffee_RegisterUploadAvatarActivity activity;
    private File file ;
    AvatarUploadTask(Coffee_RegisterUploadAvatarActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run(){
        if(activity.userBean != null){
            activity.registerByAvatar(file);
        } else if(activity.nickName != null && !TextUtils.isEmpty(activity.nickName)){
            activity.completeUserData(file, activity.nickName);
        }
    }
}
