/*
 * Saves the job title picked in the work wheel, preferring a custom title, and swaps the position
 * hint for the position text.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.WorkWheelCallback;

class PostInputCallback implements WorkWheelCallback {
    final Coffee_MyInformationEditActivity activity;

    PostInputCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String post, String code, String customPostName, String customPostCode) {
        // An empty post means nothing was picked, so no update runs and the hint stays visible.
        if (!post.equals("")) {
            // A non-empty custom name wins. For example, post "Engineer" with custom "Data
            // Wrangler" saves "Data Wrangler".
            if (StringUtils.isEmpty(customPostName)) {
                activity.updateUserInfo("post", post);
            } else {
                activity.updateUserInfo("post", customPostName);
            }
            activity.positionHint.setVisibility(View.INVISIBLE);
            activity.positionText.setVisibility(View.VISIBLE);
        }
    }
}
