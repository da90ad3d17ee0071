/*
 * Handles the pair picked on the age-range wheel dialog and writes it to the user's profile
 * through updateUserInfo, as alternating key/value strings. The choice 不限 is sent as -1 for that
 * bound. A pair that spans fewer than 5 years only shows a toast and leaves the dialog open for
 * another choice.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.DoubleWheelCallback;

class AgeRangeCallback implements DoubleWheelCallback {
    final Coffee_MyInformationEditActivity activity;

    AgeRangeCallback(Coffee_MyInformationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String minAge, String maxAge) {
        // The null checks cover the first pick, before any range is stored. Re-picking the stored
        // pair only closes the dialog and sends no update.
        if (activity.selectedMinAge != null && activity.selectedMaxAge != null && activity.selectedMinAge.equals(minAge) && activity.selectedMaxAge.equals(maxAge)) {
            if (activity.ageDialog != null && activity.ageDialog.isShowing()) {
                activity.ageDialog.dismiss();
            }
            return;
        }
        if (minAge.equals("不限") && maxAge.equals("不限")) {
            activity.updateUserInfo(new String[] { "ageMin", "-1", "ageMax", "-1" });
        } else if (maxAge.equals("不限")) {
            activity.updateUserInfo(new String[] { "ageMin", minAge, "ageMax", "-1" });
        } else if (minAge.equals("不限")) {
            // With no lower bound, min is -1, so the span test passes for any max of 4 or more.
            // For example, max "30" gives 30 - (-1) = 31.
            int min = -1;
            int max = Integer.valueOf(maxAge);
            if (max-min<5){
                activity.showToast("年龄跨度必须大于5岁哦");
                return;
            }
            activity.updateUserInfo(new String[] { "ageMin", "-1", "ageMax", maxAge });
        } else {
            // Integer.valueOf throws NumberFormatException if a wheel label other than 不限 is not a
            // plain number.
            int min = Integer.valueOf(minAge);
            int max = Integer.valueOf(maxAge);
            // For example, 25 and 28 give 3 < 5, so the toast shows. 25 and 30 give exactly 5,
            // which passes.
            if (max-min<5){
                activity.showToast("年龄跨度必须大于5岁哦");
                return;
            }
            activity.updateUserInfo(new String[] { "ageMin", minAge, "ageMax", maxAge });
        }
        // This is reached only after an update was sent. Each toast branch returns earlier and
        // keeps the dialog showing.
        activity.ageDialog.dismiss();
    }
}
