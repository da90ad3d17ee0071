/*
 * Implements the share dialog callback for the live profile fragment. It covers WeChat friends,
 * WeChat moments and QQ, each mapped one-to-one onto the matching liveShareHelper method.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.dialog.ShareDialogListener;

/**
 * Forwards each choice straight to liveShareHelper. No statistics are uploaded here, unlike
 * LiveShareChannelListener.
 */
class LiveShareDialogListener implements ShareDialogListener {

    final Coffee_LiveThirdProfileFragment fragment;

    LiveShareDialogListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWeChatFriendShare() {
        fragment.liveShareHelper.shareToWeixin();
    }

    @Override
    public void onWeChatCircleShare() {
        fragment.liveShareHelper.shareToWeixinCircle();
    }

    @Override
    public void onQqShare() {
        fragment.liveShareHelper.shareToQq();
    }
}
