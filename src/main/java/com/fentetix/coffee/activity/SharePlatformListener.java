/*
 * Share result listener for Coffee_ColleaguesHelpIdentifyActivity. It shows a success toast only
 * when the reported result code is 200; other codes and failures show nothing.
 */
package com.fentetix.coffee.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.util.ShareResultListener;

class SharePlatformListener implements ShareResultListener {
    final Coffee_ColleaguesHelpIdentifyActivity activity;

    SharePlatformListener(Coffee_ColleaguesHelpIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSucceeded(SHARE_MEDIA platform, int result) {
        if (result == 200) {
            activity.showToast("成功分享!");
        }
    }

    @Override
    public void onShareFailed(SHARE_MEDIA platform) {
    }
}
