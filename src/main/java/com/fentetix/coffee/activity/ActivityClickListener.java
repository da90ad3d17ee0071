/*
 * Hides the keyboard and then runs the activity's back handling when clicked, but only while the
 * activity reports its title as enabled.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isTitleEnabled()) {
            this.activity.hideKeyboard();
            this.activity.handleBack();
        }
    }
}
