/*
 * Handles the skill description dialog: cancel hides the keyboard and closes the dialog, and
 * confirm uploads the text as the remark for currentItem's type id.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.InputDialogListener;

class SkillInputDialogListener implements InputDialogListener {

    final Coffee_SkillActivity activity;

    SkillInputDialogListener(Coffee_SkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideKeyboard();
        activity.descriptionDialog.dismiss();
    }

    @Override
    public void onConfirm(String text) {
        // Empty text is ignored, and the dialog stays open with the keyboard up.
        if (!StringUtils.isEmpty(text)) {
            activity.hideKeyboard();
            activity.uploadSkillRemark(activity.currentItem.getTypeId(), text);
            activity.descriptionDialog.dismiss();
        }
    }
}
