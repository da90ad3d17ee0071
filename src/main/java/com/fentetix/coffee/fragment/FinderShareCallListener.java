/*
 * Turns a successful share on the finder page into one request on Coffee_FinderFragment, carrying
 * the platform code and share type. Failed shares send nothing.
 */
package com.fentetix.coffee.fragment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.util.ShareResultListener;

/**
 * Tells the server about a completed share from the finder page.
 */
class FinderShareCallListener implements ShareResultListener {
    final Coffee_FinderFragment finderFragment;

    FinderShareCallListener(Coffee_FinderFragment fragment) {
        this.finderFragment = fragment;
    }

    /**
     * Failures are ignored, and nothing is sent.
     */
    public void onShareFailed(SHARE_MEDIA platform) {
    }

    public void onShareSucceeded(SHARE_MEDIA platform, int result) {
        // Only result 200 is reported, which is the value ShareCallback sends on success.
        if(result == 200) {
            // Platform codes are QQ 3, WeChat circle 2 and anything else 1. shareType is always 2,
            // and the request id is 409.
            byte sharePlat = 1;
            if(platform == SHARE_MEDIA.QQ) {
                sharePlat = 3;
            } else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                sharePlat = 2;
            }

            String sharePlatValue = String.valueOf(sharePlat);
            String shareTypeValue = String.valueOf(2);
            // Parameters go as alternating name and value strings, here sharePlat then shareType,
            // both already converted to text.
            finderFragment.postRequestWithParams(409,"recommend/share-call.do", Coffee_ShareCallBean.class,"sharePlat",sharePlatValue,"shareType",shareTypeValue);
        }

    }
}
