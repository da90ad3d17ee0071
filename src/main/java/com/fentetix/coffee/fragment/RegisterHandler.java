/*
 * Shows the uploaded avatar once the upload callback posts a message with what 1 and the image
 * URI, handling it on the thread that created this handler (the fragment creates it in
 * onCreateView). It holds the activity only through a weak reference, so a pending message does
 * not keep the activity reachable; if the activity has been collected, the message is dropped.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.activity.Coffee_RegisterRequiredInfoActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.lang.ref.WeakReference;

class RegisterHandler extends Handler {
    WeakReference<Coffee_RegisterRequiredInfoActivity> activityRef;

    public RegisterHandler(Coffee_RegisterRequiredInfoActivity activity) {
        activityRef = new WeakReference<Coffee_RegisterRequiredInfoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:// 显示头像
                Coffee_RegisterRequiredInfoActivity activity = activityRef.get();

                if (activity != null) {
                    Uri imgUri = (Uri) msg.obj;
                    activity.getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(imgUri.toString(), "-20"), RegisterRequiredInfoFragment.avatarImage);
                    // Storing the URI in the login account lets initPageData show this avatar
                    // again when the view is rebuilt.
                    AppContext.loginAccount.setAvatar(imgUri.toString());
                    activity.setSubmitEnabled(true);
                    activity.showWorkStepInitial();
                }

                break;
        }
    }
}
