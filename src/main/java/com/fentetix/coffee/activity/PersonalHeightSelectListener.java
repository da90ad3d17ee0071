/*
 * Saves the height pick on the personal-data screen as the index plus 149. For example, index 21
 * sends "170".
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class PersonalHeightSelectListener implements ResultCallback {
    final Coffee_MyPersonalDataActivity activity;
    PersonalHeightSelectListener(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int selected, String item) {
        activity.updateUserInfo("height", (selected + 149) + "");
    }
}
