/*
 * When the skill description dialog appears, it places the cursor after any prefilled text and
 * shows the soft keyboard, so editing resumes at the end.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.util.StringUtils;

class SkillInputDialogShowListener implements DialogInterface.OnShowListener {

    final Coffee_SkillActivity activity;

    SkillInputDialogShowListener(Coffee_SkillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        String text = activity.descriptionDialog.getText();
        if (!StringUtils.isEmpty(text)) {
            activity.descriptionDialog.setSelection(text.length());
        }
        activity.descriptionDialog.showKeyboard(activity);
    }
}
