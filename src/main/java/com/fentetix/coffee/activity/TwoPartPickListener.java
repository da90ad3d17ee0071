/*
 * Takes the two wheel values as the age range, shows them joined by a dash, marks the range as
 * edited and closes cityDialog.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.DoubleWheelCallback;

class TwoPartPickListener implements DoubleWheelCallback {
    final Coffee_RegisterStep2Activity activity;
    TwoPartPickListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onSelected(String s1, String s2) {
        activity.ageRangeValues[0] = s1;
        activity.ageRangeValues[1] = s2;

        // Example: 25 and 30 give the text 25-30.
        activity.ageRange = activity.ageRangeValues[0] + "-"
                + activity.ageRangeValues[1];

        activity.ageRangeText.setText(activity.ageRange);

        activity.ageEdited = true;

        activity.updateSubmitState();
        activity.cityDialog.dismiss();
    }
}
