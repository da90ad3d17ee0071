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
        // For example, province 2 with city 0 reads getCityIds()[2][0].
        dialog.listener.onSelected(dialog.cityData.getProvinceIds()[dialog.provinceIndex], dialog.cityData.getProvinceNames()[dialog.provinceIndex],
                dialog.cityData.getCityIds()[dialog.provinceIndex][dialog.cityWheel.getCurrentItem()],
                dialog.cityData.getCityNames()[dialog.provinceIndex][dialog.cityWheel.getCurrentItem()]);
    }
}
