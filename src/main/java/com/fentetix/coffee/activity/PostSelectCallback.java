/*
 * Saves the position picked in the profession popup, shows the position text in place of the add
 * button, and closes the popup.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;
import android.view.View;

import com.fentetix.coffee.widget.ProfessionSelectListener;

class PostSelectCallback implements ProfessionSelectListener {
    final Coffee_MyPersonalDataActivity activity;
    PostSelectCallback(Coffee_MyPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProfessionSelected(String startFPName, String customIndustryName, String startFPCode, String cusitmIndustryCode, boolean isCustom) {
        // The custom name is used only when it is non-empty and isCustom is false. If
        // customIndustryName is "Design" and isCustom is true, startFPName is saved instead.
        if (!TextUtils.isEmpty(customIndustryName) && !isCustom) {
            activity.position = customIndustryName;
        } else {
            activity.position = startFPName;
        }
        // position is stored first, so the activity keeps it after the dialog closes.
        activity.updateUserInfo("post", activity.position);
        activity.addPositionButton.setVisibility(View.INVISIBLE);
        activity.positionText.setVisibility(View.VISIBLE);
        activity.positionPopup.dismiss();
    }
}
