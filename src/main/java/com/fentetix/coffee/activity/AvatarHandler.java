/*
 * Handler that, for message code 1, reads a Uri from msg.obj and stores its string form as the
 * logged-in account's avatar; other codes are ignored.
 */
package com.fentetix.coffee.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.system.AppContext;

class AvatarHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 更新登录账户的头像
                Uri imageUri = (Uri) msg.obj;
                AppContext.loginAccount.setAvatar(imageUri.toString());
                break;
        }
    }
}
