/*
 * Receives share results on the live-over screen. Each successful share is recorded as a statistic
 * for its platform, and the platform's numeric code is then reported to the server.
 */
package com.fentetix.coffee.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.util.ShareResultListener;

class LiveTerminateShareListener implements ShareResultListener {

    final Coffee_LiveTerminateActivity activity;


    LiveTerminateShareListener(Coffee_LiveTerminateActivity activity) {
        this.activity = activity;
    }


    /**
     * Failures are deliberately ignored, so no statistic is recorded and no request is sent.
     */
    @Override
    public void onShareFailed(SHARE_MEDIA platform) {
        // Do nothing
    }


    @Override
    public void onShareSucceeded(SHARE_MEDIA platform, int eCode) {
        // Only result code 200 counts as success. Any other code skips both the statistic and the
        // request.
        if (eCode == 200) {
            int sharePlat = 0;
            if (platform == SHARE_MEDIA.QQ) {
                StatisticHelper.enqueueUpload(activity, "coffee_QQLiveoverViewerShareSuccess");
                sharePlat = 3;
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                StatisticHelper.enqueueUpload(activity, "coffee_WechatmomentLiveoverViewerShareSuccess");
                sharePlat = 2;
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                StatisticHelper.enqueueUpload(activity, "coffee_WechatfriendLiveoverViewerShareSuccess");
                sharePlat = 1;
            } else {
                StatisticHelper.enqueueUpload(activity, "coffee_weibomomentLiveoverViewerShareSuccess");
                sharePlat = 4;
            }

            // This sends task 409 with form pairs in the order key, value, key, value. For
            // example, a WEIXIN share sends sharePlat=1 and shareType=4.
            activity.startPostTaskWithParams(409, "recommend/share-call.do",
                    Coffee_ShareCallBean.class, "sharePlat", String.valueOf(sharePlat), "shareType",
                    String.valueOf(4));
        }
    }

}
