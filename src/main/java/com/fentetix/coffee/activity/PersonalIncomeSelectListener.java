/*
 * Saves the income pick on the personal-data screen. The zero-based index becomes a one-based
 * code, so index 0 sends "1".
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class PersonalIncomeSelectListener implements ResultCallback {
    final Coffee_MyPersonalDataActivity activity;
    PersonalIncomeSelectListener(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int selectIndex, String result) {
        activity.updateUserInfo("income", (selectIndex + 1) + "");
    }
}
