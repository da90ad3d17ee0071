package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class WorkWheelConfirmListener implements DialogInterface.OnClickListener {

    final WorkWheelDialog dialog;

    WorkWheelConfirmListener(WorkWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // provinceIndex picks the row in every table and the city wheel position picks the column.
        // For example, province 2 with city 0 reads getPositionCodes()[2][0].
        dialog.listener.onSelected(dialog.cityData.getGroupCodes()[dialog.provinceIndex], dialog.cityData.getIndustryNames()[dialog.provinceIndex],
                dialog.cityData.getPositionCodes()[dialog.provinceIndex][dialog.cityWheel.getCurrentItem()],
                dialog.cityData.getPositionNames()[dialog.provinceIndex][dialog.cityWheel.getCurrentItem()]);
    }
}
