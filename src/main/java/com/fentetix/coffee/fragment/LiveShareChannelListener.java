/*
 * Handles the live profile share-channel picks: WeChat friends, WeChat moments, QQ and Weibo. Each
 * choice first uploads a statistic event when from is 2 or 1. It then starts the share through the
 * fragment's liveShareHelper, so the share itself runs for every from value.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.widget.dialog.ShareListener;

class LiveShareChannelListener implements ShareListener {
    final Coffee_LiveThirdProfileFragment fragment;

    LiveShareChannelListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareWeixinFriends() {
        // A from value of 2 records the anchor-side event and 1 records the viewer-side event. Any
        // other value, such as 0, uploads nothing but still shares.
        if (fragment.from == 2) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatfriendLivingAnchorShare");
        } else if (fragment.from == 1) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatfriendLivingViewerShare");
        }
        fragment.liveShareHelper.shareToWeixin();
    }

    @Override
    public void onShareWeixinCircle() {
        if (fragment.from == 2) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatmomentLivingAnchorShare");
        } else if (fragment.from == 1) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_WechatmomentLivingViewerShare");
        }
        fragment.liveShareHelper.shareToWeixinCircle();
    }

    @Override
    public void onShareQq() {
        if (fragment.from == 2) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_QQLivingAnchorShare");
        } else if (fragment.from == 1) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_QQLivingViewerShare");
        }
        fragment.liveShareHelper.shareToQq();
    }

    @Override
    public void onShareWeibo() {
        if (fragment.from == 2) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_weibomomentLivingAnchorShare");
        } else if (fragment.from == 1) {
            StatisticHelper.enqueueUpload(fragment.hostActivity, "coffee_weibomomentLivingViewerShare");
        }
        // The Weibo choice is routed to the helper's shareToSina method.
        fragment.liveShareHelper.shareToSina();
    }
}
