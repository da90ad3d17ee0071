/*
 * Handles taps on the follow control in the live index header. Unless
 * Coffee_GuestModeDialogActivity.checkGuestMode with code 4 returns true, it asks the index
 * activity to update the follow state for the user and list position bound when the listener was
 * built.
 */
package com.fentetix.coffee.activity;

import android.view.View;

import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;

class AttentionClickListener implements View.OnClickListener {

    private final Coffee_LiveIndexBean bean;
    private final int position;
    private final LiveIndexScrollListener outer;


    AttentionClickListener(LiveIndexScrollListener outer, Coffee_LiveIndexBean bean, int position) {
        this.outer = outer;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // LiveIndexScrollListener builds a new instance each time the header is rebound, so bean
        // and position always match the row shown in the header.
        if (!Coffee_GuestModeDialogActivity.checkGuestMode(outer.activity, 4)) {
            outer.activity.updateFollow(bean.getUserId(), position);
        }
    }
}
