/*
 * Dismisses the dialog on click and, when built with likeVerify set, also reports an analytics
 * event through MobclickAgent, using the fragment's base activity as context.
 */
package com.fentetix.coffee.fragment;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class CancelLikeVerifyClickListener implements DialogInterface.OnClickListener {
    final RecommendFragment fragment;
    final boolean likeVerify;


    CancelLikeVerifyClickListener(final RecommendFragment fragment, final boolean likeVerify) {
        this.fragment = fragment;
        this.likeVerify = likeVerify;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();

        // A false likeVerify closes the dialog without logging anything.
        if (likeVerify) {
            MobclickAgent.onEvent(fragment.getBaseActivity(), "recommend_click_like_verify_dialog_cancel_btn");
        }
    }
}
