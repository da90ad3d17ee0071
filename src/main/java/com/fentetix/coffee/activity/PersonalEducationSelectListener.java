/*
 * Saves the education pick on the personal-data screen. Index 0 becomes code "1", index 4 becomes
 * "5".
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class PersonalEducationSelectListener implements ResultCallback {
    final Coffee_MyPersonalDataActivity activity;
    PersonalEducationSelectListener(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int selectIndex, String result) {
        activity.updateUserInfo("education", (selectIndex + 1) + "");
    }
}
