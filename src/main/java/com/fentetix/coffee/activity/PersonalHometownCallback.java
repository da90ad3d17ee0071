/*
 * Saves only the chosen city name as hometown on the personal-data screen, then closes the
 * hometown dialog. The province name and both codes are ignored.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.StringQuadListener;

class PersonalHometownCallback implements StringQuadListener {
    final Coffee_MyPersonalDataActivity activity;
    PersonalHometownCallback(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStrings(String selectedStartProvName, String selectedStartProvCode, String selectedStartCity, String selectedStartCityCode) {
        activity.updateUserInfo("hometown", selectedStartCity);
        activity.hometownDialog.dismiss();
    }
}
