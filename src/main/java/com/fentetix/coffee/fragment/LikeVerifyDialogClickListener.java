/*
 * Sends the like state given at construction through the fragment, dismisses the dialog and, when
 * that state is true, logs an analytics event through MobclickAgent.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class LikeVerifyDialogClickListener implements DialogInterface.OnClickListener {
    final RecommendFragment fragment;
    final boolean likeVerify;


    LikeVerifyDialogClickListener(final RecommendFragment fragment, final boolean likeVerify) {
        this.fragment = fragment;
        this.likeVerify = likeVerify;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        fragment.sendLikeState(likeVerify);
        dialog.dismiss();

        // A false likeVerify still sends the state but logs nothing.
        if (likeVerify) {
            MobclickAgent.onEvent(fragment.getBaseActivity(), "recommend_show_like_verify_dialog");
        }
    }
}
