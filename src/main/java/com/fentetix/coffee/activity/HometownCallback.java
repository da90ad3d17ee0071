/*
 * Saves only the picked city name as hometown, then closes the hometown dialog. The province and
 * both codes are ignored.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.StringQuadListener;

class HometownCallback implements StringQuadListener {
    final Coffee_MyInformationEditActivity activity;

    HometownCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStrings(String province, String pCode, String city, String code) {
        activity.updateUserInfo("hometown", city);
        activity.hometownDialog.dismiss();
    }
}
