/*
 * Applies a successful avatar upload. For message 1 it shows the local file URI in the fragment's
 * static avatar view, stores that URI as the login account's avatar and moves the activity to its
 * initial work step. The activity is held weakly, so a message that arrives after the activity is
 * collected is ignored.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.activity.Coffee_RegisterRequiredInfoActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.lang.ref.WeakReference;

class AvatarUploadHandler extends Handler {
    WeakReference<Coffee_RegisterRequiredInfoActivity> activityRef;

    public AvatarUploadHandler(Coffee_RegisterRequiredInfoActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Coffee_RegisterRequiredInfoActivity activity = activityRef.get();
                if (activity != null) {
                    Uri uri = (Uri) msg.obj;

                    activity.getImageLoader().displayImage(ImageUrlUtils.getThumbUrl(uri.toString(), "-20"), AvatarNotVerifiedFragment.avatarImage);
                    AppContext.loginAccount.setAvatar(uri.toString());
                    activity.showWorkStepInitial();
                }
                break;
        }
    }
}
