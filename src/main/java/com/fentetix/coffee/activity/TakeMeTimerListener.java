package com.fentetix.coffee.activity;

import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.FinderCountdownListener;

/**
 * Drives the take-me list's countdown text and restarts loading from the first page when the
 * countdown ends; day changes are ignored.
 */
class TakeMeTimerListener implements FinderCountdownListener {
    final Coffee_TakeMeListActivity activity;

    TakeMeTimerListener(Coffee_TakeMeListActivity activity) {
        this.activity = activity;
    }

    public void onDayChanged(String day) {
    }

    public void onTimeChanged(String time) {
        // The timer text is formatted from the string resource with the remaining time as the
        // first argument and targetName as the second.
        this.activity.timeText.setText(this.activity.getString(R.string.finder_take_list_timer_txt, new Object[]{time, this.activity.targetName}));
    }

    public void onFinished() {
        // The page counter resets to 1 before the page is requested.
        this.activity.pageNo = 1;
        this.activity.requestPage();
    }
}
