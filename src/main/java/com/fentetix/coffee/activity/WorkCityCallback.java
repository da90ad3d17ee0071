/*
 * Saves the picked work city and remembers it as lastWorkPlaceName, then closes the work-place
 * dialog. The province and codes are ignored.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.StringQuadListener;

class WorkCityCallback implements StringQuadListener {
    final Coffee_MyInformationEditActivity activity;

    WorkCityCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStrings(String province, String pCode, String city, String code) {
        activity.updateUserInfo("workCity", city);
        activity.lastWorkPlaceName = city;
        activity.workPlaceDialog.dismiss();
    }
}
