/*
 * Long-pressing a chosen skill makes it currentItem and asks the user to confirm deleting it by
 * label name; the delete dialog handler then reads currentItem.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.TopSkillLongClickListener;

class SkillSelectListener implements TopSkillLongClickListener {

    final Coffee_SkillActivity activity;

    SkillSelectListener(Coffee_SkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(int position) {
        activity.currentItem = activity.selectedSkills.get(position);
        activity.showDeleteConfirm(activity.currentItem.getLabelName());
    }
}
