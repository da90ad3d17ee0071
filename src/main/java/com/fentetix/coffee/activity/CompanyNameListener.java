package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.widget.TextCallback;

/**
 * Receives each change to the company-name text on the work card screen, logs an analytics event
 * for non-empty text, stores the text and redraws the screen.
 */
class CompanyNameListener implements TextCallback {
    final Coffee_WorkCardActivity activity;

    CompanyNameListener(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            MobclickAgent.onEvent(this.activity, "1_2_3_work_card_page_company_no_empty");
        }
        // Empty or null text is still stored, so clearing the field clears the saved name before
        // refreshViews runs.
        this.activity.companyName = text;
        this.activity.refreshViews();
        if (this.activity.user != null) {
            this.activity.user.setCompanyName(text);
        }
    }
}
