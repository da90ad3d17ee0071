/*
 * Saves the picked height as the wheel index plus 149. Index 0 sends "149" and index 31 sends
 * "180".
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class HeightSelectListener implements ResultCallback {
    final Coffee_MyInformationEditActivity activity;

    HeightSelectListener(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int selectIndex, String resultString) {
        activity.updateUserInfo("height", (selectIndex + 149) + "");
    }
}
