/*
 * Clears both stored flower-animation coordinates to 0 on any tab selection change. The select and
 * position arguments are ignored.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.TabSelectListener;

class PlayerLayoutChangeListener implements TabSelectListener {

    private final Coffee_LivePlayerActivity activity;

    PlayerLayoutChangeListener(Coffee_LivePlayerActivity activityToBind) {
        activity = activityToBind;
    }

    @Override
    public void onSelectionChanged(boolean select, int position) {
        //清掉动画上次运行的位置
        activity.flowerLocation[0] = 0;
        activity.flowerLocation[1] = 0;
    }
}
