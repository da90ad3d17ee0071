/*
 * When the custom-interest dialog appears, it moves the cursor to the end of any existing text and
 * then shows the soft keyboard.
 */
package com.fentetix.coffee.activity;

import android.content.DialogInterface;

import com.fentetix.coffee.util.StringUtils;

class InterestInputDialogShowListener implements DialogInterface.OnShowListener{

    final Coffee_SecondInterestActivity activity;

    InterestInputDialogShowListener(Coffee_SecondInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog){
        String text = activity.customDialog.getText();
        // Skipped when the text is empty, where no cursor move is needed.
        if (!StringUtils.isEmpty(text)) {
            activity.customDialog.setSelection(text.length());
        }
        activity.customDialog.showKeyboard(activity);
    }
}
