package com.fentetix.coffee.activity;

import android.view.View;

/**
 * Back-button handler for the take-me list: hides the soft keyboard first, then finishes the
 * activity with the exit-to-right animation.
 */
class TakeMeBackClickListener implements View.OnClickListener {
    final Coffee_TakeMeListActivity activity;

    TakeMeBackClickListener(Coffee_TakeMeListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.hideKeyboard();
        this.activity.finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_RIGHT);
    }
}
