/*
 * Inserts a chosen label at the front of the room-title field. It first strips one existing label
 * from the text with LabelTextUtil.stripFirstLabel, then prepends the new label name. It cuts the
 * result to 50 characters, highlights the label range and puts the cursor back in the matching
 * place. It also records the label in selectedLabels and sets isLiveStarting for TopicTextWatcher.
 */
package com.fentetix.coffee.activity;

import android.text.SpannableStringBuilder;

import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.LabelTextUtil;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.LabelItemListener;

class LabelSelectListener implements LabelItemListener {
    private final Coffee_LiveCreatedActivity activity;

    LabelSelectListener(Coffee_LiveCreatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(LabelItem labelItem) {
        if (labelItem != null && !StringUtils.isBlank(labelItem.getLabelName())) {
            String currentText = activity.roomTitleEdit.getText().toString();
            int cursorPos = activity.roomTitleEdit.getSelectionStart();
            String strippedText = LabelTextUtil.stripFirstLabel(currentText, activity.selectedLabels);
            // The cursor moves back by as many characters as the strip removed. For example, text
            // of length 10 with the cursor at 8 and a stripped length of 6 gives 4, which is then
            // clamped to the range from 0 to the stripped length.
            cursorPos = cursorPos - currentText.length() + strippedText.length();
            if (cursorPos < 0) {
                cursorPos = 0;
            } else if (cursorPos > strippedText.length()) {
                cursorPos = strippedText.length();
            }
            activity.selectedLabels.add(labelItem);
            String labelledText = labelItem.getLabelName() + strippedText;
            // The title is capped at 50 characters, and the cursor is capped the same way below.
            String finalContent = labelledText.length() > 50 ? labelledText.substring(0, 50) : labelledText;
            SpannableStringBuilder styledText = LabelTextUtil.highlightRange(finalContent, 0, labelItem.getLabelName().length());
            activity.roomTitleEdit.setText(styledText);
            cursorPos = cursorPos + labelItem.getLabelName().length();
            // The cursor is at most the stripped length plus the label length, and it is capped at
            // 50, so it never goes past finalContent. In the example above, a 3-character label
            // moves 4 to 7.
            cursorPos = cursorPos > 50 ? 50 : cursorPos;
            activity.roomTitleEdit.setSelection(cursorPos);
            // This is set after setText has already fired the watchers, so it affects
            // TopicTextWatcher's handling of the next insertion.
            activity.isLiveStarting = true;
            StatisticHelper.enqueueUpload(activity, "coffee_CreateLiveTopic");
        }
    }
}
