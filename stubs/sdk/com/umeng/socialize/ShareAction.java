// Stand-in for the Umeng share SDK's share builder: a share reports success to its listener on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    /**
     * Nothing is shared and a set callback always gets onResult; Umeng opens the platform and may
     * call onError or onCancel instead.
     */
    public void share() {
        final SHARE_MEDIA sharedTo = platform;
        final UMShareListener resultListener = listener;
        if (resultListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> resultListener.onResult(sharedTo));
        }
    }
}
