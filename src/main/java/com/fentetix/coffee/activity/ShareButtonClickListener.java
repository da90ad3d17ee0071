/*
 * Click handler that shares the invite to Weixin through the activity's shareHelper, after copying
 * inviteTitle, inviteContent and inviteUrl into it. When hasInviteData is false, the tap does
 * nothing.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class ShareButtonClickListener implements View.OnClickListener {
    final Coffee_ColleaguesHelpIdentifyActivity activity;

    ShareButtonClickListener(Coffee_ColleaguesHelpIdentifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasInviteData()) {
            activity.shareHelper.setShareTitleAndContent(activity.inviteTitle, activity.inviteContent);
            activity.shareHelper.setShareUrl(activity.inviteUrl);
            activity.shareHelper.shareToWeixin();
        }
    }
}
