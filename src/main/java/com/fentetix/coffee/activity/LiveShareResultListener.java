/*
 * Handles a share result from the live room. On success code 200 it maps the platform to a numeric
 * code and logs an event chosen by platform and by whether the user is the anchor. It then posts
 * the share to the server as task 409.
 */
package com.fentetix.coffee.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.util.ShareResultListener;

class LiveShareResultListener implements ShareResultListener {
    final LiveRoomBaseActivity activity;

    LiveShareResultListener(LiveRoomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSucceeded(SHARE_MEDIA platform, int eCode) {
        // Any other eCode is ignored, so nothing is logged or posted.
        if (eCode == 200) {
            // The codes are WEIXIN 1, WEIXIN_CIRCLE 2 and QQ 3. Every other platform gets 4 and is
            // logged under the weibo event names.
            int sharePlat = 0;
            if (platform == SHARE_MEDIA.QQ) {
                sharePlat = 3;
                if (this.activity.isAnchor) {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_QQLivingAnchorShareSuccess");
                } else {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_QQLivingViewerShareSuccess");
                }

            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sharePlat = 2;
                if (this.activity.isAnchor) {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_WechatmomentLivingAnchorShareSuccess");
                } else {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_WechatmomentLivingViewerShareSuccess");
                }

            } else if (platform == SHARE_MEDIA.WEIXIN) {
                sharePlat = 1;
                if (this.activity.isAnchor) {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_WechatfriendLivingAnchorShareSuccess");
                } else {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_WechatfriendLivingViewerShareSuccess");
                }

            } else {
                sharePlat = 4;
                if (this.activity.isAnchor) {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_weibomomentLivingAnchorShareSuccess");
                } else {
                    StatisticHelper.enqueueUpload(this.activity, "coffee_weibomomentLivingViewerShareSuccess");
                }
            }

            // shareType is always 4. For example, an anchor sharing to WEIXIN_CIRCLE posts
            // sharePlat=2 and shareType=4 to recommend/share-call.do, and the reply is parsed as
            // Coffee_ShareCallBean.
            this.activity.startPostTaskWithParams(409, "recommend/share-call.do",
                    Coffee_ShareCallBean.class,
                    "sharePlat", String.valueOf(sharePlat), "shareType", String.valueOf(4));
        }
    }

    /**
     * Failed shares are neither logged nor posted.
     */
    @Override
    public void onShareFailed(SHARE_MEDIA platform) {
    }
}
