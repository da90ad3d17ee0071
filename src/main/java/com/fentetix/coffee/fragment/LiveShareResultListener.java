/*
 * Reports completed shares from the live profile fragment. A success with status 200 is mapped to
 * a platform code, logged as a per-role statistic event, and reported to the server through
 * request 409 on recommend/share-call.do. Other status codes do nothing, and so do failures.
 */
package com.fentetix.coffee.fragment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.util.ShareResultListener;

class LiveShareResultListener implements ShareResultListener {
    final Coffee_LiveThirdProfileFragment fragment;

    LiveShareResultListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareSucceeded(SHARE_MEDIA platform, int statusCode) {
        // Any status other than 200 skips both the statistics upload and the server call.
        if (statusCode == 200) {
            int sharePlat;
            // The platform codes are: QQ is 3, WeChat moments 2 and WeChat friends 1. Any other
            // platform falls into 4, which uses the Weibo event names.
            if (platform == SHARE_MEDIA.QQ) {
                sharePlat = 3;
                if (fragment.from == 2) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_QQLivingAnchorShareSuccess");
                } else if (fragment.from == 1) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_QQLivingViewerShareSuccess");
                }
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sharePlat = 2;
                if (fragment.from == 2) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatmomentLivingAnchorShareSuccess");
                } else if (fragment.from == 1) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatmomentLivingViewerShareSuccess");
                }
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                sharePlat = 1;
                if (fragment.from == 2) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatfriendLivingAnchorShareSuccess");
                } else if (fragment.from == 1) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatfriendLivingViewerShareSuccess");
                }
            } else {
                sharePlat = 4;
                if (fragment.from == 2) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_weibomomentLivingAnchorShareSuccess");
                } else if (fragment.from == 1) {
                    StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_weibomomentLivingViewerShareSuccess");
                }
            }

            // shareType is 2 when from is 0 and 4 for every other value. The event upload above,
            // by contrast, happens only when from is 1 or 2.
            if (fragment.from == 0) {
                fragment.startTaskWithParams(409, "recommend/share-call.do", Coffee_ShareCallBean.class,
                        "sharePlat", String.valueOf(sharePlat), "shareType", String.valueOf(2));
            } else {
                fragment.startTaskWithParams(409, "recommend/share-call.do", Coffee_ShareCallBean.class,
                        "sharePlat", String.valueOf(sharePlat), "shareType", String.valueOf(4));
            }
        }
    }

    /**
     * Failed shares are ignored, with no statistics and no request.
     */
    @Override
    public void onShareFailed(SHARE_MEDIA platform) {
    }
}
