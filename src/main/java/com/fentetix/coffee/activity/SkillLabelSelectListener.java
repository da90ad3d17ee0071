/*
 * Tapping a chosen skill makes it currentItem and opens the description dialog prefilled with its
 * label name and description; the dialog handlers then act on currentItem.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.adapter.TopSkillListener;

class SkillLabelSelectListener implements TopSkillListener{

    final Coffee_SkillActivity activity;

    SkillLabelSelectListener(Coffee_SkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position){
            activity.currentItem = activity.selectedSkills.get(position);
            activity.showDescriptionDialog(activity.currentItem.getLabelName(),activity.currentItem.getDes());
    }
}
