/*
 * When the dialog's confirm button is clicked, reports the chosen province code and name, then the
 * chosen city code and name, to the dialog's listener.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class CityWheelConfirmListener implements DialogInterface.OnClickListener {

    final CityWheelDialog dialog;

    CityWheelConfirmListener(CityWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // selectedIndex picks the row in each table and the city wheel's current item picks the
        // column.
        dialog.listener.onStrings(dialog.cityData.getProvinceCodes()[dialog.selectedIndex], dialog.cityData.getProvinceNames()[dialog.selectedIndex],
                dialog.cityData.getCityCodes()[dialog.selectedIndex][dialog.cityWheel.getCurrentItem()],
                dialog.cityData.getCityNames()[dialog.selectedIndex][dialog.cityWheel.getCurrentItem()]);
    }
}
