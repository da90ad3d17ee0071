/*
 * Keeps label highlighting in the room-title field in step with edits. Before a single '#' is
 * replaced, it lets LabelTextUtil drop the matching label from the field and from selectedLabels.
 * After a deletion, or after a label insertion flagged by isLiveStarting, it rebuilds the
 * highlighted text and restores the cursor.
 */
package com.fentetix.coffee.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.fentetix.coffee.util.LabelTextUtil;

class TopicTextWatcher implements TextWatcher {
    private final Coffee_LiveCreatedActivity activity;

    TopicTextWatcher(Coffee_LiveCreatedActivity activity) {
        this.activity=activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remove labels when # is deleted
        if (count == 1 && s.toString().contains("#") && s.subSequence(start, start + 1).toString().equals("#")) {
            // In beforeTextChanged, count is the number of old chars about to be replaced, so this
            // also fires when one '#' is overwritten. newText keeps text up to and including that
            // '#', so "#ab#cd" with index 3 going gives "#ab#".
            String newText = s.subSequence(0, start + 1).toString();
            LabelTextUtil.removeHashtagLabel(newText, activity.roomTitleEdit, activity.selectedLabels);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-highlight labels after a deletion in front of a #
        if (before > 0 && activity.selectedLabels.size() > 0) {
            // before greater than 0 means chars were removed. Labels are rehighlighted only when a
            // '#' remains at or after the cursor.
            int selectionStart = activity.roomTitleEdit.getSelectionStart();
            String afterString = activity.roomTitleEdit.getText().toString().substring(selectionStart);
            if (afterString.contains("#")) {
                // setText calls TextWatchers at once and would re-enter this method, so the
                // watcher is detached first. setText also moves the cursor, so the saved
                // selectionStart is set again.
                activity.roomTitleEdit.removeTextChangedListener(activity.titleTextWatcher);
                SpannableStringBuilder highlightedText = LabelTextUtil.highlightLabels(activity.roomTitleEdit.getText().toString(), activity.selectedLabels);
                activity.roomTitleEdit.setText(highlightedText);
                activity.roomTitleEdit.setSelection(selectionStart);
                activity.roomTitleEdit.addTextChangedListener(activity.titleTextWatcher);
            }
        } else if (count > 0 && activity.isLiveStarting) {
            // Re-highlight labels after a label was inserted
            int selectionStart = activity.roomTitleEdit.getSelectionStart();
            // This branch is reached only when nothing was removed or no labels are selected.
            activity.roomTitleEdit.removeTextChangedListener(activity.titleTextWatcher);
            SpannableStringBuilder highlightedText = LabelTextUtil.highlightLabels(activity.roomTitleEdit.getText().toString(), activity.selectedLabels);
            activity.roomTitleEdit.setText(highlightedText);
            activity.roomTitleEdit.setSelection(selectionStart);
            activity.roomTitleEdit.addTextChangedListener(activity.titleTextWatcher);
            // Clearing the flag limits this rehighlight to the next insertion after
            // LabelSelectListener sets it.
            activity.isLiveStarting = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
