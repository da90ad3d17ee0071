/*
 * Reports a finished invitation share to the server. A share with result 200 is turned into a
 * platform code and posted as request 409, and a failed share does nothing.
 */
package com.fentetix.coffee.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.util.ShareResultListener;

class InviteFriendShareListener implements ShareResultListener {

    final Coffee_InviteFriendActivity activity;

    InviteFriendShareListener(Coffee_InviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSucceeded(SHARE_MEDIA platform, int result) {
        // Any result other than 200 is ignored.
        if (result == 200) {
            int sharePlat;
            // Example: WEIXIN_CIRCLE gives 2 and QQ gives 3. Every other platform, including plain
            // WEIXIN, gives 1.
            if (platform == SHARE_MEDIA.QQ) {
                sharePlat = 3;
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sharePlat = 2;
            } else {
                sharePlat = 1;
            }
            // shareType 3 reports an app invitation share.
            activity.startPostTaskWithParams(409, "recommend/share-call.do", Coffee_ShareCallBean.class,
                    "sharePlat", String.valueOf(sharePlat), "shareType", String.valueOf(3));
        }
    }

    @Override
    public void onShareFailed(SHARE_MEDIA platform) {
    }
}
