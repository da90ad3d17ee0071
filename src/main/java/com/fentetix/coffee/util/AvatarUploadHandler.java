/*
 * Delivers an avatar upload result, posted by AvatarUploadThread, to the owning AvatarUploader's
 * activity. It shows the message text and reports the outcome to the callback. On success it may
 * log an analytics event and broadcasts the uploader's action. It then releases the bitmap.
 */
package com.fentetix.coffee.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;

 class AvatarUploadHandler extends Handler {
    final AvatarUploader owner;

    AvatarUploadHandler(AvatarUploader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.activity.onPreload();
        owner.activity.showTip((String) msg.obj);
        // what 1 is the success code set by AvatarUploadThread; any other value, including the
        // default 0, takes the failure path.
        if (msg.what == 1) {
            if (owner.callback != null) {
                owner.callback.onUploadResult(true);
            }

            if (owner.trackEvent) {
                MobclickAgent.onEvent(owner.activity, owner.eventName);
            }
            owner.activity.sendBroadcast(new Intent(owner.broadcastAction));
        } else {
            if (owner.callback != null) {
                owner.callback.onUploadResult(false);
            }
        }

        // The null reset after recycling keeps a later message from recycling the same bitmap
        // again.
        if (owner.bitmap != null) {
            owner.bitmap.recycle();
            owner.bitmap = null;
        }
    }
}
