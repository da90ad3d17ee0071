package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.dialog.ShareDialogListener;

/**
 * Forwards each choice straight to shareHelper2. No statistics are uploaded here, unlike
 * LiveShareChannelListener.
 */
class LiveShareDialogListener implements ShareDialogListener {

    final Coffee_LiveThirdProfileFragment fragment;

    LiveShareDialogListener(Coffee_LiveThirdProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWeChatFriendShare() {
        fragment.shareHelper2.shareToWeixin();
    }

    @Override
    public void onWeChatCircleShare() {
        fragment.shareHelper2.shareToWeixinCircle();
    }

    @Override
    public void onQqShare() {
        fragment.shareHelper2.shareToQq();
    }
}
