package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.fentetix.coffee.widget.ProfessionSelectListener;

/**
 * Turns a profession picker choice into the work card's job code, then closes the picker and
 * redraws the screen.
 */
class CompanySelectListener implements ProfessionSelectListener {
    final Coffee_WorkCardActivity activity;

    CompanySelectListener(Coffee_WorkCardActivity activity) {
        this.activity = activity;
    }

    public void onProfessionSelected(String parentId, String positionId, String pTxt, String cTxt, boolean isParent) {
        // A parent row, or a child with no id, resolves to the parent: ("10", "", false) gives
        // "10", and ("10", "12", true) gives "10", while ("10", "12", false) gives "12".
        if (TextUtils.isEmpty(positionId) || isParent) {
            this.activity.jobCode = parentId;
        } else {
            this.activity.jobCode = positionId;
        }
        this.activity.jobPopup.dismiss();
        this.activity.refreshViews();
    }
}
