/*
 * Watches the company name field of Coffee_SelectCompanyActivity. It clears a stale selection and
 * enables the right button only when the trimmed text is not empty.
 */
package com.fentetix.coffee.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CompanyNameWatcher implements TextWatcher {

    final Coffee_SelectCompanyActivity activity;

    CompanyNameWatcher(Coffee_SelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text set by picking a result keeps that pick; typed text drops it.
        if (!activity.searching) {
            activity.selectedCompany = null;
        }
        // Reset after every change, so a selection survives only the one change right after
        // searching was set.
        activity.searching = false;
        // Example: text made only of spaces trims to empty, so the right button is disabled.
        activity.setRightEnabled(s.toString().trim().length() > 0);
    }
}
