package com.fentetix.coffee.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentetix.coffee.R;
import com.fentetix.coffee.util.ShareResultListener;

/**
 * Reports share results back to the web activity as 0 for failure and 1 for success, skipping both
 * once the activity is finishing.
 */
class WebShareListener implements ShareResultListener {
    final Coffee_WebActivity activity;

    WebShareListener(Coffee_WebActivity activity) {
        this.activity = activity;
    }

    public void onShareFailed(SHARE_MEDIA share_media) {
        if (!this.activity.isFinishing()) {
            this.activity.notifyShareResult(share_media, 0);
        }
    }

    public void onShareSucceeded(SHARE_MEDIA share_media, int code) {
        // Only code 200 counts as success: any other code shows no toast and reports nothing.
        if (!this.activity.isFinishing() && code == 200) {
            Toast.makeText(this.activity, this.activity.getString(R.string.errcode_success), 0).show();
            this.activity.notifyShareResult(share_media, 1);
        }
    }
}
