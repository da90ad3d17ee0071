/*
 * Passes each bean-total change reported through ISumBeanChangeListener to
 * Coffee_LivePlayerActivity, which shows the total as text through setAudienceBeanCountText.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.live.ISumBeanChangeListener;

class LivePlayerBeanCountListener implements ISumBeanChangeListener {
    final Coffee_LivePlayerActivity activity;

    LivePlayerBeanCountListener(Coffee_LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void change(int sumBean) {
        // The count is shown as its decimal string, e.g. 12 becomes "12".
        activity.setAudienceBeanCountText(sumBean + "");
    }
}
