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
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, year);
        ca.set(Calendar.MONTH, month);
        ca.set(Calendar.DAY_OF_MONTH, day);
        //判断年龄
        Calendar local = Calendar.getInstance(); //取当前日期。
        // Age compares years only and ignores month and day. Math.abs lets a year 18 or more ahead
        // pass as well.
        if (Math.abs(ca.get(Calendar.YEAR) - local.get(Calendar.YEAR)) >= 18) {

            activity.age = Math.abs(ca.get(Calendar.YEAR) - local.get(Calendar.YEAR));
            activity.updateHopeAge();

            SimpleDateFormat format = new SimpleDateFormat(
                    activity.getString(R.string.txt_date_format));

            activity.birthdayText.setText(format.format(ca.getTime()));
            // birthday stores the displayed text, so its form follows txt_date_format.
            activity.birthday = activity.birthdayText.getText().toString();
            activity.updateSubmitState();
        } else {
            activity.showToast("需要满18岁才能注册哦");
            activity.updateSubmitState();
        }

    }
}
