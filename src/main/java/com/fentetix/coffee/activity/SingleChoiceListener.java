/*
 * Stores a marriage choice from a single-choice dialog and refreshes the submit state.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class SingleChoiceListener implements ResultCallback {
    final Coffee_RegisterStep2Activity activity;
    SingleChoiceListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }
    @Override
    public void onResult(int pos, String text) {
        // The stored code is one-based, so position 0 becomes "1"; the label comes from
        // marriageOptions at the same position.
        activity.marriage = ""+(pos + 1);
        activity.marriageText.setText((CharSequence) activity.marriageOptions.get(pos));
        activity.updateSubmitState();
    }
}
