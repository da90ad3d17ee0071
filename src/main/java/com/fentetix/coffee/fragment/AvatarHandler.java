/*
 * Updates the verify-fail avatar screen when a message whose what is 1 arrives carrying a picked
 * image Uri. It shows a "-20" thumbnail of that Uri in the fragment's static avatar view and
 * stores the Uri string as the logged-in account's avatar. The activity is held weakly, so a
 * message that arrives after the activity has been collected does nothing.
 */
package com.fentetix.coffee.fragment;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.activity.Coffee_RegisterVerifyingActivity;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.lang.ref.WeakReference;

class AvatarHandler extends Handler {

    WeakReference<Coffee_RegisterVerifyingActivity> activityRef;

    public AvatarHandler(Coffee_RegisterVerifyingActivity activity) {
        activityRef = new WeakReference<Coffee_RegisterVerifyingActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Coffee_RegisterVerifyingActivity activity = activityRef.get();
                if (activity != null) {
                    Uri uri = (Uri) msg.obj;
                    activity.getImageLoader().displayImage(ImageUrlUtils.getThumbUrl(uri.toString(), "-20"), AvatarVerifyFailFragment.avatarView);
                    AppContext.loginAccount.setAvatar(uri.toString());
                }
                break;
        }
    }
}
