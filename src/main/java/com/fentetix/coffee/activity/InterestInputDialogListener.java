/*
 * Handles the custom-interest input dialog: confirm saves the text under the activity's current
 * type unless it contains emoji, in which case it shows a toast instead; both buttons hide the
 * keyboard and close the dialog.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.InputDialogListener;

class InterestInputDialogListener implements InputDialogListener{

    final Coffee_SecondInterestActivity activity;

    InterestInputDialogListener(Coffee_SecondInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(){
        activity.customDialog.hideKeyboard(activity);
        activity.customDialog.dismiss();
    }

    @Override
    public void onConfirm(String text) {
        if (!StringUtils.containsEmoji(text)) {
            activity.saveCustomInterest(text, activity.type);
        } else {
            activity.showToast("暂不支持表情");
        }
        // Runs after both outcomes, so a rejected emoji entry also closes the dialog.
        activity.customDialog.hideKeyboard(activity);
        activity.customDialog.dismiss();
    }
}
