/*
 * Handles a four-string city pick by closing the picker, storing a display name from the second
 * and fourth strings joined by a dash, and posting the third string as cityCode.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.CheckCityCodeBean;
import com.fentetix.coffee.widget.dialog.StringQuadListener;

class CityPickListener implements StringQuadListener {
    final Coffee_RegisterStep2Activity activity;
    CityPickListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onStrings(String s1, String s2, String s3, String s4) {
        activity.cityPickerDialog.dismiss();
        activity.cityName = s2 + "-" + s4;
        activity.showLoadingDialog();
        // The loading dialog is shown just before the request starts.
        activity.startPostTaskWithParams(509, "account/getCityByCode.do", CheckCityCodeBean.class,
                "cityCode", s3);
    }
}
