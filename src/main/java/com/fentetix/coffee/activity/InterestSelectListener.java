/*
 * Toggles interests in the activity's adapter, allowing at most 10 selected, then refreshes the
 * toolbar count and redraws that one item; a long press on a user interest opens the delete
 * dialog.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.InterestListener;
import com.fentetix.coffee.task.bean.InterestSecondItem;

class InterestSelectListener implements InterestListener{

    final Coffee_SecondInterestActivity activity;

    InterestSelectListener(Coffee_SecondInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterestClick(int position){
        // 判断是否超过上限
        int count = 0;
        // Counts the selected items across the whole adapter list before the toggle; with 10
        // already selected, count is 10 and tapping an unselected item changes nothing.
        for (int i = 0; i < activity.adapter.interests.size(); i++) {
            if (activity.adapter.interests.get(i).getStatus()) {
                count++;
            }
        }
        InterestSecondItem item = activity.adapter.interests.get(position);
        // Deselecting is always allowed, even at the cap.
        if (item.getStatus()) {
            item.setStatus(0);
        } else {
            if (!item.getStatus()) {
                if (count < 10) {
                    item.setStatus(1);
                }
            }
        }
        // 刷新
        activity.setToolbarTitle(activity.typeName + "(" + activity.countSelected(activity.displayedInterests)
                + "/10)");
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public void onInterestLongClick(int position){
            // Only positions inside userInterests can be deleted; with 3 user interests, positions
            // 0 to 2 open the dialog.
            if (position < activity.userInterests.size()) {
                activity.showDeleteDialog(position);
                activity.selectedPos = position;
            }
    }
}
