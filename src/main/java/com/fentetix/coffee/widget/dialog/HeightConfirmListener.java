/*
 * When the dialog button is clicked, reports the height wheel's current index and the label at
 * that index.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.DialogInterface;

class HeightConfirmListener implements DialogInterface.OnClickListener{

    final HeightWheelDialog dialog;

    HeightConfirmListener(HeightWheelDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // callback must be non-null and selectedHeight must be a valid index, else this throws;
        // e.g. index 3 reports 3 and heights[3].
        this.dialog.callback.onResult(this.dialog.selectedHeight, this.dialog.heights[this.dialog.selectedHeight]);
    }
}
