/*
 * Each of the three share-dialog choices calls the matching method on the fragment's shareHelper,
 * then records one analytics event through MobclickAgent with the fragment's activity as context.
 */
package com.fentetix.coffee.fragment;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.widget.dialog.ShareDialogListener;

/**
 * Sends each share-dialog choice to the fragment's share helper and logs a matching analytics
 * event.
 */
class FinderShareDialogListener implements ShareDialogListener {
    final Coffee_FinderFragment finderFragment;

    FinderShareDialogListener(Coffee_FinderFragment fragment) {
        this.finderFragment = fragment;
    }

    public void onWeChatFriendShare() {
        finderFragment.shareHelper.shareToWeixin();
        // The event is logged as soon as the share is started, whether or not it later completes.
        MobclickAgent.onEvent(finderFragment.getActivity(), "coffee_weixin_share_app_count");
    }

    /**
     * Same order as the friend share: the share starts first and the event is logged after, so a
     * share that later fails is still counted.
     */
    public void onWeChatCircleShare() {
        finderFragment.shareHelper.shareToWeixinCircle();
        MobclickAgent.onEvent(finderFragment.getActivity(), "coffee_friend_share_app_count");
    }

    public void onQqShare() {
        finderFragment.shareHelper.shareToQq();
        MobclickAgent.onEvent(finderFragment.getActivity(), "coffee_qq_share_app_count");
    }
}
