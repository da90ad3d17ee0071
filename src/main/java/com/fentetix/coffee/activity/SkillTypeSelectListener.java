/*
 * Tapping a skill in the full list makes it currentItem and opens the description dialog with only
 * its label name.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.BottomSkillListener;

class SkillTypeSelectListener implements BottomSkillListener {

    final Coffee_SkillActivity activity;

    SkillTypeSelectListener(Coffee_SkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.currentItem = activity.allSkills.get(position);
        activity.openDescriptionDialog(activity.currentItem.getLabelName());
    }
}
