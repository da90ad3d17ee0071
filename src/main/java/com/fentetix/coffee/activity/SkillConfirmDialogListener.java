/*
 * Handles the skill delete dialog: confirm deletes the skill with currentItem's type id and
 * ignores the entered text, and both buttons close the dialog.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.InputDialogListener;

class SkillConfirmDialogListener implements InputDialogListener {

    final Coffee_SkillActivity activity;

    SkillConfirmDialogListener(Coffee_SkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.deleteDialog.dismiss();
    }

    @Override
    public void onConfirm(String text) {
        activity.deleteSkill(activity.currentItem.getTypeId());
        activity.deleteDialog.dismiss();
    }
}
