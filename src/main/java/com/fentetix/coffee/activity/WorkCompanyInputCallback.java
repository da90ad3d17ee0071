/*
 * Applies each edit of the company-name field to the work-card re-upload activity and refreshes
 * it.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.widget.TextCallback;

class WorkCompanyInputCallback implements TextCallback {
    final Coffee_ReUploadWorkCardActivity activity;

    WorkCompanyInputCallback(Coffee_ReUploadWorkCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String companyName) {
        activity.companyName = companyName;
        // changePic is set before refreshView so the refresh sees the edited state.
        activity.changePic = true;
        activity.refreshView();
        // Only non-empty names are counted in analytics, under the same event key as the
        // business-card screen.
        if (!TextUtils.isEmpty(companyName)) {
            MobclickAgent.onEvent(activity, "1_2_3_re_write_company");
        }
    }
}
