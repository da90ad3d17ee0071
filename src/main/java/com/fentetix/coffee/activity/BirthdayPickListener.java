/*
 * Receives the picked birth date and works out the age in full years. For 18 or older it stores
 * the age and the formatted date on the step-two activity; for younger ages it only shows a toast.
 * Both branches refresh the submit state.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.dialog.DateSelectedCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayPickListener implements DateSelectedCallback {
    final Coffee_RegisterStep2Activity activity;
    BirthdayPickListener(Coffee_RegisterStep2Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The month goes straight into Calendar.MONTH, so it must be zero-based, with 0 meaning
        // January.
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);
        ca.set(Calendar.MONTH, month);
        ca.set(Calendar.DAY_OF_MONTH, day);
        //判断年龄
        Calendar local = Calendar.getInstance(); //取当前日期。
        // Age counts full years up to today; a birthday not yet reached this year is not counted,
        // and a future date gives a negative age.
        int age = local.get(Calendar.YEAR) - ca.get(Calendar.YEAR);
        // Example: today is month 2, day 10, and the birth is month 2, day 20, eighteen years
        // back; the day is not yet reached, so 18 becomes 17 and the date is refused.
        if (local.get(Calendar.MONTH) < ca.get(Calendar.MONTH)
                || (local.get(Calendar.MONTH) == ca.get(Calendar.MONTH)
                && local.get(Calendar.DAY_OF_MONTH) < ca.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        if (age >= 18) {

            activity.age = age;
            activity.updateHopeAge();

            SimpleDateFormat format = new SimpleDateFormat(
                    activity.getString(R.string.txt_date_format));

            activity.birthdayText.setText(format.format(ca.getTime()));
            // birthday is read back from the view, so it holds the text in the txt_date_format
            // pattern, not the Calendar value.
            activity.birthday = activity.birthdayText.getText().toString();
            activity.updateSubmitState();
        } else {
            activity.showToast("需要满18岁才能注册哦");
            activity.updateSubmitState();
        }

    }
}
