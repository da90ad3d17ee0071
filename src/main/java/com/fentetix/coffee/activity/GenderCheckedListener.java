/*
 * Maps the gender radio group to the activity's gender value, then refreshes the dependent
 * hope-age and submit state.
 */
package com.fentetix.coffee.activity;

import android.widget.RadioGroup;

import com.fentetix.coffee.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Coffee_RegisterStep2Activity activity;
    GenderCheckedListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any checked id other than the male button, including -1 when the group is cleared,
        // selects the other value.
        if (i == R.id.register_male_radiobutton) {
            activity.gender = "男";
        } else {
            activity.gender = "女";
        }
        activity.updateHopeAge();
        activity.updateSubmitState();
    }
}
