/*
 * Reacts to edits in the announcement editor. It updates the length shown in the progress layout,
 * sets canSubmit, and rebuilds the options menu so the menu reflects that flag.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.widget.OnValueListener;

class EditorLengthListener implements OnValueListener{

    final Coffee_SayToActivity activity;

    EditorLengthListener(Coffee_SayToActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int length){
        int textLen;
        if(activity.announceEditText.getContent() != null){
            // Counts the trimmed plain text of the content when there is content; the reported
            // length is used only when the content is null.
            textLen = ScreenUtils.getPlainText(activity.announceEditText.getContent()).trim().length();
        }else {
            textLen = length;
        }

        // 显示长度不小于beanLeft
        int tmpLen = Math.max(textLen, activity.beanLeft);
        activity.progressLayout.setCurrentLength(tmpLen);
        // Submission is allowed for any non-empty text, whatever the displayed length.
        if (textLen != 0) {
            activity.canSubmit = true;
        } else {
            activity.canSubmit = false;
        }
        activity.invalidateOptionsMenu();
    }
}
